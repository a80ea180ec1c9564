/*
 * Adds and reads a timestamp-and-TTL header on cached string values. wrapWithTimestamp prepends
 * the current millis padded to 13 digits plus the TTL, unwrap strips that header off, and
 * isStringExpired compares the stored time plus the TTL with the clock. Values without a valid
 * header pass through unwrap unchanged and never count as expired.
 */
package com.garlelio.song.mobile.beberhymes.util;

// Values carry a header "<13-digit millis>-<ttl seconds> " in front of the payload.
class ExpiryCodec {
	private static int indexOfByte(byte[] arr, char b) {
		int i = 0;
		for (; i < arr.length; i++) {
			if (arr[i] == b) {
				return i;
			}
		}
		return -1;
	}

	private static String timestampPrefix(int seconds) {
		String timestamp = String.valueOf(System.currentTimeMillis());
		while (timestamp.length() < 13) {
			timestamp = "0" + timestamp;
		}
		return timestamp + "-" + seconds + ' ';
	}

	private static byte[] copyRange(byte[] src, int from, int to) {
		int sub = to - from;
		if (sub < 0) {
			throw new IllegalArgumentException(from + " > " + to);
		}
		byte[] b = new byte[sub];
		// Copies at most what src holds after from and leaves the remaining bytes zero, so a to
		// value past the end of the array does not throw.
		System.arraycopy(src, from, b, 0, Math.min(src.length - from, sub));
		return b;
	}

	private static String[] splitHeader(byte[] value) {
		String[] ret = null;
		if (hasTimestampHeader(value)) {
			ret = new String[] { new String(copyRange(value, 0, 13)),
					new String(copyRange(value, 14, indexOfByte(value, ' '))) };
		}
		return ret;
	}

	static String wrapWithTimestamp(int seconds, String value) {
		return timestampPrefix(seconds) + value;
	}

	static String unwrap(String value) {
		// The payload is everything after the first space, so spaces inside the payload are kept.
		return (value != null) && (hasTimestampHeader(value.getBytes())) ? value
				.substring(value.indexOf(' ') + 1, value.length()) : value;
	}

	private static boolean hasTimestampHeader(byte[] value) {
		// A header needs more than 15 bytes, the separator at index 13 where timestampPrefix
		// places it after 13 digits, and a space after index 14 to end the TTL.
		return (value != null) && (value.length > 15) && (value[13] == 45)
				&& (indexOfByte(value, ' ') > 14);
	}

	private static boolean isExpired(byte[] b) {
		String[] parts = splitHeader(b);
		boolean ret = false;
		if ((parts != null) && (parts.length == 2)) {
			String store = parts[0];
			// The padding zeros are stripped before parsing. Example: a stored 1000000000000 with
			// a TTL of 60 expires once the clock passes 1000000060000.
			while (store.startsWith("0")) {
				store = store.substring(1, store.length());
			}
			Long then = Long.valueOf(store);
			Long ttl = Long.valueOf(parts[1]);
			ret = System.currentTimeMillis() > then.longValue() + ttl
					.longValue() * 1000L;
		}
		return ret;
	}

	static boolean isStringExpired(String value) {
		return isExpired(value.getBytes());
	}
}

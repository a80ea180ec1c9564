/*
 * Picks the largest binary unit not above the value, so 1023 stays 1023B and 1536 becomes 1.5K.
 */
package com.garlelio.song.mobile.beberhymes.util;

/**
 * Byte counts as short text, e.g. 12902400 -> "12.3M".
 */
public class SizeFormatUtil {

	public static String formatSize(long bytes) {
		if (bytes < 1024L) {
			return bytes + "B";
		}
		if (bytes < 1024L * 1024) {
			// String.format uses the default locale, so the decimal mark follows it.
			return String.format("%.1fK", bytes / 1024f);
		}
		if (bytes < 1024L * 1024 * 1024) {
			return String.format("%.1fM", bytes / (1024f * 1024));
		}
		return String.format("%.1fG", bytes / (1024f * 1024 * 1024));
	}
}

/*
 * Keeps one file per key in a DataCache folder under the app cache dir, behind a lazily made
 * singleton. get reads a file, drops it if ExpiryCodec says it has expired, and otherwise returns
 * the unwrapped text; put writes the raw bytes and registers the file with DiskCache; save with a
 * ttl wraps the text first. The size and count totals live in DiskCache, and put and clear adjust
 * them here directly.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File cache of response bodies keyed by URL (or any string), one file per key in
 * <cache dir>/DataCache. DiskCache keeps the size and count limits; ExpiryCodec the optional
 * lifetime header.
 */
public class DataCache {

	/** Far above any response body, so DiskCache can always make room. */
	private static final long MAX_SIZE = 50L * 1024 * 1024;
	/**
	 * No count limit in practice, so only the size bound applies.
	 */
	private static final int MAX_COUNT = Integer.MAX_VALUE;

	private static DataCache instance;

	private final DiskCache cache;

	private DataCache(File dir) {
		cache = new DiskCache(this, dir, MAX_SIZE, MAX_COUNT);
	}

	/**
	 * The first caller's context decides the folder; contexts passed later are ignored.
	 */
	public static synchronized DataCache getInstance(Context context) {
		if (instance == null) {
			File dir = new File(context.getCacheDir(), "DataCache");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			instance = new DataCache(dir);
		}
		return instance;
	}

	/**
	 * Returns the stored text without its lifetime header, or null when there is none or it has
	 * expired (an expired entry is removed).
	 */
	public String get(String key) {
		File file = cache.getFile(key);
		if (!file.exists()) {
			return null;
		}
		String value;
		try {
			value = readFile(file);
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure is treated as a miss.
			return null;
		}
		// Checked on the stored text, lifetime header included, before it is unwrapped.
		if (ExpiryCodec.isStringExpired(value)) {
			cache.remove(key);
			return null;
		}
		cache.touch(key);
		return ExpiryCodec.unwrap(value);
	}

	public void put(String key, String value) {
		File file = cache.getFile(key);
		if (file.exists()) {
			// replaced: its old size and count leave the totals first
			cache.totalSize.addAndGet(-file.length());
			cache.fileCount.addAndGet(-1);
			cache.lastModifiedTimes.remove(file);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(value.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			cache.storeFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void save(String key, String value) {
		// Without a ttl, the text goes to put as it is, with no lifetime header.
		put(key, value);
	}

	/**
	 * Stored with a lifetime; get returns null once ttlSeconds have passed.
	 */
	public void save(String key, String value, int ttlSeconds) {
		put(key, ExpiryCodec.wrapWithTimestamp(ttlSeconds, value));
	}

	/**
	 * Deletes every cached entry.
	 */
	void clear() {
		// Only the files in the folder are deleted; the folder itself stays for later puts.
		File[] files = cache.directory.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		cache.lastModifiedTimes.clear();
		cache.totalSize.set(0);
		cache.fileCount.set(0);
	}

	private static String readFile(File file) throws IOException {
		return AssetsUtil.readText(new FileInputStream(file));
	}
}

/*
 * Bounds a directory of cached files by both file count and total bytes, evicting the file with
 * the oldest recorded timestamp first. Files are named by the hash of their key.
 * lastModifiedTimes, totalSize and fileCount are shared with DirectoryScanner, which fills them on
 * a background thread, so early calls can see zero totals until the scan ends. storeFile accounts
 * for a file already placed in the directory, touch refreshes a key's age, and remove deletes the
 * key's file and adjusts the counters.
 */
package com.garlelio.song.mobile.beberhymes.util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {
	protected File directory;
	private final long maxSize;
	private final int maxCount;
	final DataCache parent;
	/**
	 * Maps each file to the timestamp used for eviction. It is a synchronized map, so iterating it
	 * requires holding its lock, which evictOldest does.
	 */
	final Map<File, Long> lastModifiedTimes;
	final AtomicLong totalSize;
	final AtomicInteger fileCount;

	DiskCache(DataCache parent, File directory, long maxSize, int maxCount) {
		this.parent = parent;
		this.lastModifiedTimes = Collections
				.synchronizedMap(new HashMap());
		this.directory = directory;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
		this.totalSize = new AtomicLong();
		this.fileCount = new AtomicInteger();
		startScan();
	}

	long fileSize(File file) {
		return file.length();
	}

	File touch(String key) {
		File file = getFile(key);
		Long lastModif = Long.valueOf(System.currentTimeMillis());
		file.setLastModified(lastModif.longValue());
		this.lastModifiedTimes.put(file, lastModif);
		return file;
	}

	private void startScan() {
		new Thread(new DirectoryScanner(this)).start();
	}

	/**
	 * Scans every entry for the smallest timestamp, deletes that file and returns its size so the
	 * caller can subtract it. Returns 0 when the map is empty. The entry is dropped only if the
	 * delete succeeded.
	 */
	private long evictOldest() {
		long size = 0L;

		if (!this.lastModifiedTimes.isEmpty()) {
			Set<Map.Entry<File, Long>> lastModifiedTimesSet = this.lastModifiedTimes
					.entrySet();
			synchronized (this.lastModifiedTimes) {
				File oldestFile = null;
				Long oldestTime = null;
				for (Map.Entry<File, Long> entry : lastModifiedTimesSet) {
					if (oldestFile == null) {
						oldestFile = entry.getKey();
						oldestTime = entry.getValue();
					} else {
						Long currentTime = entry.getValue();
						if (currentTime.longValue() < oldestTime.longValue()) {
							oldestFile = entry.getKey();
							oldestTime = currentTime;
						}
					}
				}
				size = fileSize(oldestFile);
				if (oldestFile.delete())
					this.lastModifiedTimes.remove(oldestFile);
			}
		}

		return size;
	}

	File getFile(String key) {
		// Keys with equal hashCode values resolve to the same file.
		return new File(this.directory, key.hashCode() + "");
	}

	void storeFile(File file) {
		// evict the oldest files until both the count and the size limit allow the new file
		int currentFileCount = this.fileCount.get();
		// Example: with maxCount 3 and three files counted, one file is evicted and the count
		// drops to 2, then the new file brings it back to 3.
		while (currentFileCount + 1 > this.maxCount) {
			long size = evictOldest();
			this.totalSize.addAndGet(-size);
			currentFileCount = this.fileCount.addAndGet(-1);
		}
		this.fileCount.addAndGet(1);

		long fileSize = fileSize(file);
		long currentSize = this.totalSize.get();
		// Example: with maxSize 100, a total of 80 and a new 30-byte file, the oldest files are
		// evicted until the total is 70 or less. The empty-map check stops the loop when nothing
		// is left to evict, so a single file larger than maxSize is still stored.
		while (currentSize + fileSize > this.maxSize && !this.lastModifiedTimes.isEmpty()) {
			long size = evictOldest();
			currentSize = this.totalSize.addAndGet(-size);
		}

		this.totalSize.addAndGet(fileSize);

		Long lastModif = Long.valueOf(System.currentTimeMillis());
		file.setLastModified(lastModif.longValue());
		this.lastModifiedTimes.put(file, lastModif);
	}

	final boolean remove(String key) {
		// touch also resolves the key to its file. The counters change only when the delete
		// succeeds.
		File file = touch(key);
		long size = fileSize(file);
		boolean deleted = file.delete();
		this.lastModifiedTimes.remove(file);
		if (deleted) {
			this.totalSize.addAndGet(-size);
			this.fileCount.addAndGet(-1);
		}
		return deleted;
	}
}

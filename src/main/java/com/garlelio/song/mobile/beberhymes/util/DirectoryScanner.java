/*
 * Runs on the thread that DiskCache's constructor starts. It seeds the cache's total size, file
 * count and per-file timestamps from the files already in its directory, using each file's on-disk
 * last-modified time as its eviction age.
 */
package com.garlelio.song.mobile.beberhymes.util;

import java.io.File;

class DirectoryScanner implements Runnable {
	final DiskCache cache;

	DirectoryScanner(DiskCache cache) {
		this.cache = cache;
	}

	public void run() {
		File[] files = this.cache.directory.listFiles();
		if (files != null) {
			int totalSize = 0;
			int fileCount = 0;
			for (File f : files) {
				long length = this.cache.fileSize(f);
				totalSize = (int) (totalSize + length);
				fileCount++;
				this.cache.lastModifiedTimes.put(f,
						Long.valueOf(f.lastModified()));
			}
			this.cache.totalSize.set(totalSize);
			this.cache.fileCount.set(fileCount);
		}
	}
}

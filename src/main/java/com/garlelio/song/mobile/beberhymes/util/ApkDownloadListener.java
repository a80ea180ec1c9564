/*
 * Bridges FileDownloader callbacks into ApkDownloadTask. Completion sets the task's succeeded
 * flag, and each percent update refreshes the task's notification progress.
 */
package com.garlelio.song.mobile.beberhymes.util;

import com.garlelio.song.mobile.bebeframework.util.DownloadListener;

class ApkDownloadListener implements DownloadListener {
	final ApkDownloadTask task;
	ApkDownloadListener(ApkDownloadTask task) {
		this.task = task;
	}
	public void onComplete() {
		this.task.succeeded = true;
	}
	public void onProgress(int percent) {
		this.task.updateProgress(new Integer[] { percent });
	}
}

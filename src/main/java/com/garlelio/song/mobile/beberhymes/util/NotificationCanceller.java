/*
 * Removes the ApkDownloadTask's notification by its id. It is posted with a delay after a
 * successful download.
 */
package com.garlelio.song.mobile.beberhymes.util;

class NotificationCanceller implements Runnable {
	final ApkDownloadTask task;
	NotificationCanceller(ApkDownloadTask task) {
		this.task = task;
	}
	public void run() {
		this.task.notificationManager.cancel(this.task.notificationId);
	}
}

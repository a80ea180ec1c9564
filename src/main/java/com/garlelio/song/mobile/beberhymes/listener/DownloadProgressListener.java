/*
 * Receives progress by item index and a completion signal.
 */
package com.garlelio.song.mobile.beberhymes.listener;

public interface DownloadProgressListener {
	public void onProgress(int index);
	public void onComplete();
}

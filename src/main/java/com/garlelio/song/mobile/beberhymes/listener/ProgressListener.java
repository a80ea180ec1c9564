/*
 * Receives progress by index and a completion signal.
 */
package com.garlelio.song.mobile.beberhymes.listener;

public interface ProgressListener {
	public void onProgress(int index);
	public void onComplete();
}

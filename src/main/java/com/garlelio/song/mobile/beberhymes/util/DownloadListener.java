/*
 * Callbacks that FileDownloadTask sends for start, percent progress with the total length, finish
 * with the file's base name, cancellation and error.
 */
package com.garlelio.song.mobile.beberhymes.util;

public interface DownloadListener {
	public void onFinished(String groupName); // progress finished callback

	public void onProgress(int percent, int totalLength); // progress update callback

	public void onCancelled();

	public void onError();

	public void onStart();

}

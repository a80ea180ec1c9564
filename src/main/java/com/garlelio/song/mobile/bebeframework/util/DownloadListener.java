/*
 * Receives FileDownloader progress percentages, at most one per second after the first, then
 * completion.
 */
package com.garlelio.song.mobile.bebeframework.util;

public interface DownloadListener {

	public void onProgress(int percent);

	public void onComplete();
}

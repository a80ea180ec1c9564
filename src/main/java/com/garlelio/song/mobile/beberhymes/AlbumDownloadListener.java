/*
 * Refreshes the album screen when a video download ends by posting message 2000 to the activity's
 * uiHandler, once after a 500 ms delay on completion and once at once on failure.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.VideoDownloadListener;

class AlbumDownloadListener implements VideoDownloadListener {
	/**
	 * Held only to reach the activity and its uiHandler.
	 */
	final AlbumDownloadRunnable downloader;

	AlbumDownloadListener(AlbumDownloadRunnable runnable) {
		downloader = runnable;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onProgress(String text, int value1, int value2, int value3, int value4, VideoBean video) {
	}

	@Override
	public void onComplete() {
		downloader.activity.uiHandler.sendEmptyMessageDelayed(2000, 500);
	}

	/**
	 * On error the list is refreshed at once. onProgress is ignored.
	 */
	@Override
	public void onError() {
		// 通知更新
		downloader.activity.uiHandler.sendEmptyMessage(2000);
	}
}

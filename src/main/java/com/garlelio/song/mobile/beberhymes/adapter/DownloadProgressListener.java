/*
 * Receives a DownloadTask's callbacks for DownloadRunnable. onStart posts message 14 through the
 * adapter's handler so the toast appears on that handler's thread. Progress is only logged.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.VideoDownloadListener;

class DownloadProgressListener implements VideoDownloadListener {
	final DownloadRunnable owner;

	DownloadProgressListener(DownloadRunnable downloadRunnable) {
		owner = downloadRunnable;
	}

	@Override
	public void onError() {

	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onStart() {
		owner.listener.adapter.handler.sendEmptyMessage(14);
	}

	@Override
	public void onProgress(String url, int chunkSize, int fileSize, int completedSize,
			int downloadedSize,VideoBean video) {
		Logger.log(DownloadProgressListener.class, "总大小:"+(fileSize-completedSize)+",当前进度:"+downloadedSize);
		// The download counts as finished when this run's bytes equal the file size minus the
		// bytes completed earlier; for example, with 1000 total and 400 completed, it finishes at
		// 600.
		if((fileSize-completedSize) == downloadedSize){
			Logger.log(DownloadProgressListener.class, video.getName()+"下载完成");
		}
	}
}

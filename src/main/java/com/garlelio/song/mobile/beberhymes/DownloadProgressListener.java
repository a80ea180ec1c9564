/*
 * Logs download progress for one video; only onProgress acts, while the start, complete and error
 * callbacks do nothing.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.VideoDownloadListener;

class DownloadProgressListener implements VideoDownloadListener{
	DownloadProgressListener(SplashActivity activity) {
		this.activity=activity;
	}
	final SplashActivity activity;
	@Override
	public void onStart() {
		
	}

	@Override
	public void onProgress(String uri, int offset,int finished,
			int completedsize, int downloadedsize,VideoBean bean) {
		Logger.log(SplashActivity.class, "总大小:"+(finished-completedsize)+",当前进度:"+downloadedsize);
		// The size left is finished minus completedsize, and the download counts as done when
		// downloadedsize reaches it. For example, finished 500 and completedsize 100 give 400, so
		// downloadedsize 400 logs completion.
		if(finished-completedsize==downloadedsize){
			Logger.log(VideoViewPlayingActivity.class, bean.getName()+"下载完成id:"+bean.getId());
		}
	}

	@Override
	public void onComplete() {
		
	}

	@Override
	public void onError() {
		
	}

}

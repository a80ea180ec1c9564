package com.garlelio.song.mobile.beberhymes.adapter;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.DownloadTask;
import com.garlelio.song.mobile.beberhymes.util.FileUtils;

import java.io.File;

class DownloadRunnable implements Runnable {
	final DownloadClickListener listener;
	private final int position;

	DownloadRunnable(DownloadClickListener downloadClickListener, int position) {
		this.listener = downloadClickListener;
		this.position = position;
	}

	@Override
	public void run() {
		// getUrlFor makes an API request on each call; a missing key yields an empty string, which
		// takes the online branch.
		String playUrl = this.listener.adapter.getUrlFor(position, "playurl");
		if (playUrl.contains("file://")) {
			File srcFile = new File(playUrl.replace("file://", ""));
			long videoSize = srcFile.length();
			VideoBean video = this.listener.adapter.videos.get(position);
			video.setTotalSize(videoSize);
			File storageDir = new File(UrlFactory.getStorageDir(this.listener.adapter.preferences.getBoolean("is_save_local", false),this.listener.adapter.context));
			if(!storageDir.exists()){
				storageDir.mkdirs();
			}
			// The target path is the storage directory string followed directly by the video name
			// plus .mp4; no separator is added here.
			File dstFile = new File(UrlFactory.getStorageDir(this.listener.adapter.preferences.getBoolean("is_save_local", false),this.listener.adapter.context)
					+ this.listener.adapter.videos.get(position).getName()+ ".mp4");
			FileUtils.copyRecursively(srcFile, dstFile);
			this.listener.adapter.downloadManager.insert(video);
		} else {
			VideoBean video = this.listener.adapter.videos.get(position);
			String onlineUrl = this.listener.adapter.getUrlFor(position, "online");
			video.setMp4Url(onlineUrl);
			DownloadTask task = new DownloadTask(this.listener.adapter.context,
					new DownloadProgressListener(this), video,this.listener.adapter.preferences);
			task.execute();
			UrlFactory.downloadTasks.put(video.getId(), task);
		}
	}
}

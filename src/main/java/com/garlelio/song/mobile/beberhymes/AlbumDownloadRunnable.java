package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.DownloadTask;
import com.garlelio.song.mobile.beberhymes.util.FileUtils;

import java.io.File;

class AlbumDownloadRunnable implements Runnable {
	private final int index;
	final AlbumDetailActivity activity;

	AlbumDownloadRunnable(AlbumDetailActivity albumActivity, int index) {
		activity = albumActivity;
		this.index = index;
	}

	@Override
	public void run() {
		String url = activity.getVideoInfo(index, "playurl");
		if (url.contains("file://")) {
			File file = new File(url.replace("file://", ""));
			long size = file.length();
			VideoBean video = activity.videos.get(index);
			// The total size is the local file's length, and File.length returns 0 for a missing
			// file.
			video.setTotalSize(size);
			File downloadDir = new File(UrlFactory.getStorageDir(
					activity.settingsStore.isSaveLocal(), activity));
			if (!downloadDir.exists()) {
				downloadDir.mkdirs();
			}
			FileUtils.copyRecursively(file, new File(UrlFactory.getStorageDir(
					activity.settingsStore.isSaveLocal(), activity)
					+ activity.videos.get(index).getName() + ".mp4"));
			activity.downloadResultDao.insert(video);
			activity.uiHandler.sendEmptyMessageDelayed(2000, 500);
		} else {
			VideoBean video = activity.videos.get(index);
			video.setMp4Url(activity.getVideoInfo(index,
					"online"));
			DownloadTask task = new DownloadTask(activity,
					new AlbumDownloadListener(this), video,
					activity.preferences);
			task.execute();
			UrlFactory.downloadTasks.put(video.getId(), task);
			activity.uiHandler.sendEmptyMessage(2005);
		}
	}
}

/*
 * Adds each chunk's bytes to a DownloadTask's progress and forwards the totals to its
 * VideoDownloadListener. Once complete plus progress reaches the file size, it stores the finished
 * bean and removes the download from UrlFactory's registries.
 */
package com.garlelio.song.mobile.beberhymes.util;

import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class DownloadTaskListener implements DownloadChunkListener {
	final DownloadTask task;
	DownloadTaskListener(DownloadTask task) {
		this.task = task;
	}
	public void onStop() {
	}
	public void onProgress(String url, int size) {
		this.task.progress += size;
		this.task.tasklistener.onProgress(url, size, this.task.fileSize, this.task.complete,
				this.task.progress, this.task.bean);
		// complete and progress are summed, so complete 600 plus progress 400 with fileSize 1000
		// counts as finished.
		if (this.task.complete + this.task.progress >= this.task.fileSize) {
			this.task.tasklistener.onComplete();
			this.task.bean.setTotalSize(this.task.fileSize);
			DownloadResultDao.getInstance(this.task.context).insert(this.task.bean);
			// The downloader entry must still be present here, because its delete is called before
			// the map entries are removed.
			UrlFactory.downloaders.get(Integer
					.valueOf(this.task.bean.getId())).delete(this.task.bean.getId());
			UrlFactory.downloaders.remove(Integer
					.valueOf(this.task.bean.getId()));
			UrlFactory.downloadTasks.remove(Integer
					.valueOf(this.task.bean.getId()));
		}
	}
	public void onStart() {
	}
}

/*
 * Loads the recently played list: message 10000 shows loading first, then 10002 follows for a null
 * or empty result and 10001 otherwise.
 */
package com.garlelio.song.mobile.beberhymes;

class LoadRecentPlayTask implements Runnable{
	final RecentlyPlayActivity activity;
	LoadRecentPlayTask(RecentlyPlayActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.handler
			.sendEmptyMessage(10000);
		activity.videos = activity.playRecordManager.loadVideos(activity);
		if (activity.videos == null || activity.videos.size() == 0)
			activity.handler
			.sendEmptyMessage(10002);
		else
			activity.handler
			.sendEmptyMessage(10001);
	}

}

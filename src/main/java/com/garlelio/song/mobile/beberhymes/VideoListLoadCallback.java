/*
 * Swaps in the loaded video list, points UrlFactory.playIndex at the entry whose id equals
 * videoId, then posts 0 to uiHandler; failures are ignored.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.listener.VideoQueryCallback;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

import java.util.ArrayList;

class VideoListLoadCallback implements VideoQueryCallback {
	final VideoViewPlayingActivity activity;
	private final String videoId;

	VideoListLoadCallback(VideoViewPlayingActivity playingActivity, String id) {
		activity = playingActivity;
		videoId = id;
	}

	@Override
	public void onFailed() {
	}

	@Override
	public void onLoaded(ArrayList<VideoBean> videos) {
		activity.videoList = videos;
		for (int i = 0; i < videos.size(); i++) {
			// If no id matches, playIndex keeps its earlier value, and with duplicate ids the last
			// match wins.
			if (videos.get(i).getId() == Integer.parseInt(videoId)) {
				UrlFactory.playIndex = i;
			}
		}
		activity.uiHandler.sendEmptyMessage(0);
	}
}

/*
 * When run, sets the shared dlnaProvider's media URI to the online attribute of the video at
 * UrlFactory.playIndex; the body is the same as OnlineMediaUriLoader's.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class OnlineMediaUriTask implements Runnable {
	final VideoViewPlayingActivity activity;

	OnlineMediaUriTask(VideoViewPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void run() {
		VideoViewPlayingActivity.dlnaProvider.setMediaURI(activity.fetchVideoAttribute(
				UrlFactory.playIndex, "online"));
	}
}

/*
 * Handles the playback messages: 0 runs a CacheCheckRunnable on TaskExecutor, and 1 and 2 move
 * UrlFactory.playIndex back or forward with wraparound and call sendPlayMessage. playOnline,
 * called by that runnable, sets the online URL as the video path.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;

class PlaybackHandler extends Handler {
	final VideoViewPlayingActivity activity;

	public PlaybackHandler(VideoViewPlayingActivity playingActivity, Looper looper) {
		activity = playingActivity;
	}

	final void playOnline() {
		if (activity.onlineUrl == null) {
			activity.onlineUrl = activity.fetchVideoAttribute(
					UrlFactory.playIndex, "online");
		}
		activity.videoView.setVideoPath(activity.onlineUrl);
		Logger.log(VideoViewPlayingActivity.class, "没有下载的,使用网络");
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 播放缓存检查
		case 0:
			TaskExecutor.getInstance().execute(
					new CacheCheckRunnable(this));
			break;
		case 1:
			// The index wraps both ways. With 5 videos, index 0 goes back to 4 here, and in case 2
			// index 4 goes forward to 0.
			if (UrlFactory.playIndex > 0) {
				UrlFactory.playIndex--;
			} else {
				UrlFactory.playIndex = activity.videoList.size() - 1;
			}
			activity.sendPlayMessage(1);
			break;
		case 2:
			if (UrlFactory.playIndex + 1 < activity.videoList.size()) {
				UrlFactory.playIndex++;
			} else {
				UrlFactory.playIndex = 0;
			}
			activity.sendPlayMessage(2);
			break;
		}
	}
}

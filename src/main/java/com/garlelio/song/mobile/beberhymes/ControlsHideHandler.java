/*
 * Handles message 1, the idle timeout for the player controls. If the top control bar is showing,
 * it hides the bars, calls startFirstAutoLock and closes the video list bar when that is open.
 * Other codes are ignored.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ControlsHideHandler extends Handler {
	final VideoViewPlayingActivity activity;

	ControlsHideHandler(VideoViewPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 无操作时隐藏工具条
		case 1:
			if (activity.topControlBar.getVisibility() == View.VISIBLE) {
				activity.hideControlBars();
				activity.startFirstAutoLock();
				// 是否隐藏影片列表
				if (activity.listControlBar.getVisibility() == View.VISIBLE) {
					activity.dismissView(activity.listControlBar);
					activity.listControlBar.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
}

/*
 * Switches the play button and the full stop bar between two states. Message 1100 shows the pause
 * icon and hides the bar, and 1101 shows the play icon and the bar. CacheCheckRunnable sends 1100
 * after starting playback.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garlelio.song.mobile.R;

class PlayPauseHandler extends Handler {
	final VideoViewPlayingActivity activity;

	PlayPauseHandler(VideoViewPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1100:
			activity.playButton
					.setBackgroundResource(R.drawable.pause_btn_style);
			activity.fullStopBar.setVisibility(View.GONE);
			break;
		case 1101:
			activity.playButton.setBackgroundResource(R.drawable.play_btn_style);
			activity.fullStopBar.setVisibility(View.VISIBLE);
			break;
		}
	}
}

/*
 * Calls the activity's updatePlayState for every message, whatever its code.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
	final VideoViewPlayingActivity activity;
	PlayerHandler(VideoViewPlayingActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.updatePlayState();
	}
}

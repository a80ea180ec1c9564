/*
 * Timer task that sends message 1002 to the playing activity's lockHandler when it fires.
 */
package com.garlelio.song.mobile.beberhymes;

import java.util.TimerTask;

class LockStateHideTask extends TimerTask {
	final VideoViewPlayingActivity activity;

	LockStateHideTask(VideoViewPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so it only posts 1002 rather than touching views itself.
		activity.lockHandler.sendEmptyMessage(1002);
	}
}

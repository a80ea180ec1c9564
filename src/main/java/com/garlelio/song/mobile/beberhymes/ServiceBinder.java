package com.garlelio.song.mobile.beberhymes;

import android.content.Context;

class ServiceBinder implements Runnable {
	final VideoViewPlayingActivity activity;

	ServiceBinder(VideoViewPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void run() {
		// serviceBound takes the result of bindService, so a failed bind is retried on the next run
		// and a held one is never bound twice.
		if (!activity.serviceBound) {
			activity.serviceBound = activity.bindService(activity.serviceIntent,
					activity.serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
}

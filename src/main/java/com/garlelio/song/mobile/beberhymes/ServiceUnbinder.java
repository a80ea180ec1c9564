package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.util.DialogUtil;

class ServiceUnbinder implements Runnable {
	final VideoViewPlayingActivity activity;

	ServiceUnbinder(VideoViewPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void run() {
		// Unbinds only while a binding is held and no dialog is up. If unbindService throws,
		// serviceBound stays true.
		if ((activity.serviceBound) && (!DialogUtil.dialogShown)) {
			try {
				activity.unbindService(activity.serviceConnection);
				activity.serviceBound = false;
			} catch (Exception e) {
			}
		}
	}
}

/*
 * Answers the play-warning confirm dialog from PlayerMessageHandler: cancel finishes the player,
 * and confirm sets sharing, turns the 3G setting on and calls startPlaybackOrFinish.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.util.DialogCallback;

class PlayWarnListener implements DialogCallback {
	final PlayerMessageHandler messageHandler;

	PlayWarnListener(PlayerMessageHandler handler) {
		messageHandler = handler;
	}

	@Override
	public void onCancel() {
		messageHandler.activity.finish();
	}

	@Override
	public void onConfirm() {
		messageHandler.activity.sharing = true;
		messageHandler.activity.settingsStore.set3gOn(true);
		messageHandler.activity.startPlaybackOrFinish();
	}
}

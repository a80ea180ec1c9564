/*
 * Schedules the activity's auto-lock when the play-warning dialog that PlayerMessageHandler shows
 * for code 1103 is dismissed.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.DialogInterface;

class PlayWarnDismissListener implements DialogInterface.OnDismissListener {
	final PlayerMessageHandler handler;

	PlayWarnDismissListener(PlayerMessageHandler messageHandler) {
		handler = messageHandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.activity.scheduleAutoLock();
	}
}

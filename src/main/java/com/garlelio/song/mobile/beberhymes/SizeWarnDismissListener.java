/*
 * Schedules the activity's auto-lock when the size warning that PlayerMessageHandler shows for
 * code 1104 is dismissed.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.DialogInterface;

class SizeWarnDismissListener implements DialogInterface.OnDismissListener {
	final PlayerMessageHandler handler;

	SizeWarnDismissListener(PlayerMessageHandler messageHandler) {
		handler = messageHandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.activity.scheduleAutoLock();
	}
}

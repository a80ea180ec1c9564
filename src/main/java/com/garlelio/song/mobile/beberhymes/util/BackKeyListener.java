/*
 * Turns the back key into the cancel path of a confirm dialog.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on a confirm dialog (not cancelable): acts as the cancel button, once per press.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
	private final DialogCallback callback;

	BackKeyListener(DialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Only the release acts, while down and up are both consumed by returning true, so one
		// press cancels once and the dialog never handles back itself.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			DialogUtil.dialogShown = false;
			callback.onCancel();
		}
		return true;
	}
}

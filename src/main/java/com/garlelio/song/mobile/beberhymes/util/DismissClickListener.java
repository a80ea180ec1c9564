/*
 * Closes a warning dialog and clears DialogUtil.dialogShown; no callback is told, so the button
 * only closes it.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.app.Dialog;
import android.view.View;

/**
 * Button of a warning dialog: closes it.
 */
class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		DialogUtil.dialogShown = false;
	}
}

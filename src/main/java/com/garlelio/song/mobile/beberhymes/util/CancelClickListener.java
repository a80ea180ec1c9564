/*
 * Button listener holding the dialog and callback; it dismisses the dialog, clears
 * DialogUtil.dialogShown, and only then reports the cancel.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of DialogUtil.showConfirm: closes the dialog, then calls onCancel.
 */
class CancelClickListener implements View.OnClickListener {
	private final DialogCallback callback;
	private final Dialog dialog;

	CancelClickListener(DialogCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		DialogUtil.dialogShown = false;
		callback.onCancel();
	}
}

/*
 * Wraps a focusable PopupWindow around the inflated exit layout and wires one shared click
 * listener into both its buttons. Callers build it, call setClickListener, then show, and end it
 * through close or the popup's own dismissal on back or an outside tap.
 */
package com.garlelio.song.mobile.beberhymes.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garlelio.song.mobile.R;

/**
 * Popup asking to confirm, with the confirm and cancel buttons of dialog_exit_layout. Both buttons
 * go to the listener set with setClickListener, which tells them apart by id.
 */
public class ConfirmDialog extends PopupWindow {

	private final View confirmButton;
	private final View cancelButton;

	public ConfirmDialog(Context context) {
		// The last argument makes the popup focusable, which it needs in order to receive the back
		// key.
		super(LayoutInflater.from(context).inflate(R.layout.dialog_exit_layout, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Both ids must exist in the layout; a missing one gives null here, and setClickListener
		// then fails.
		confirmButton = getContentView().findViewById(R.id.confirm);
		cancelButton = getContentView().findViewById(R.id.cancel);
		// A background lets the back key and outside taps close the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	public void setClickListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
	}

	/** Shows the popup centred in the window of anchor. */
	public void show(View anchor) {
		showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public boolean isOpen() {
		return isShowing();
	}

	public void close() {
		dismiss();
	}
}

/*
 * Drives an alarm dialog's countdown: each message shows the remaining count as two digits and
 * then decrements it, and a count of zero finishes the dialog.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class CountdownHandler extends Handler {
	final AlarmDialog dialog;

	CountdownHandler(AlarmDialog alarmDialog) {
		this.dialog = alarmDialog;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (this.dialog.countdown == 0)
			this.dialog.finish();
		TextView textView = this.dialog.timeText;
		String text = "倒计时:"
				+ String.format("%02d", this.dialog.countdown);
		textView.setText(text);
		this.dialog.countdown--;
	}
}

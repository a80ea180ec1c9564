/*
 * Posts empty message 0 to the dialog's handler each time the timer fires.
 */
package com.garlelio.song.mobile.beberhymes;

import java.util.TimerTask;

class AlarmTimerTask extends TimerTask {
	final AlarmDialog dialog;

	AlarmTimerTask(AlarmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.handler.sendEmptyMessage(0);
	}
}

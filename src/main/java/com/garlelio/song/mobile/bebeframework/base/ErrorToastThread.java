/*
 * Thread that shows the crash toast. It prepares a Looper because a Toast needs one on the
 * creating thread, then loop() keeps the thread serving it until the process ends.
 */
package com.garlelio.song.mobile.bebeframework.base;

import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.garlelio.song.mobile.bebeframework.widget.CustomToast;

class ErrorToastThread extends Thread {
	final CrashHandler handler;
	private final Throwable throwable;

	ErrorToastThread(CrashHandler handler, Throwable ex) {
		super();
		this.handler = handler;
		throwable = ex;
	}

	@Override
	public void run() {
		Log.e("error", throwable.toString());
		Looper.prepare();
		CustomToast toast = new CustomToast(handler.application.getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setText("很抱歉,程序出现异常,即将退出.");
		toast.show();
		Looper.loop();
	}
}

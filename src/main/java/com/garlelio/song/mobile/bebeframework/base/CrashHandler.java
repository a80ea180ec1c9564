/*
 * Uncaught-exception handler that logs the failure, shows an error toast and restarts the app.
 * Null and network-type exceptions go to the previous default handler when one exists. Everything
 * else shows a toast on a helper thread, waits, schedules the splash activity through
 * AlarmManager, resets two preferences and exits through BaseApplication.exitApp.
 */
package com.garlelio.song.mobile.bebeframework.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.ConnectException;
import java.net.SocketException;
import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	BaseApplication application;
	
	public CrashHandler(BaseApplication application) {
		// Reads the handler installed before this one, so construction must precede
		// setDefaultUncaughtExceptionHandler.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.application = application;
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The restart path also runs when handleException declines but no previous handler exists.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果自定义的没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// Sleep一会后结束程序
			try {
				// The pause gives ErrorToastThread time to show its toast before the process
				// exits.
				Thread.sleep(2000);

				Intent intent = new Intent();
				// 参数1：包名，参数2：启动的Activity完整的名字
				intent.setComponent(new ComponentName("com.garlelio.song.mobile",
						"com.garlelio.song.mobile.beberhymes.SplashActivity"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				PendingIntent restartIntent = PendingIntent.getActivity(application.getApplicationContext(), 0, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
				// RTC schedules the launch one second of wall-clock time ahead;
				// FLAG_CANCEL_CURRENT replaces any earlier pending restart.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
				
				SharedPreferences sp = application.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor  = sp.edit();
				// commit writes synchronously, so the values are stored before exitApp calls
				// System.exit.
				editor.putBoolean("is_from_album_detail", false).putBoolean("is_shown_once", true).commit();
				
				application.exitApp();
			} catch (InterruptedException e) {
				Log.e("CatchExcep", "error : ", e);
			}
		}
	}

	/**
	 * 自定义错误处理,打印错误信息并提示用户.
	 * 
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		
		ex.printStackTrace();
		StackTraceElement[] stackTrace = ex.getStackTrace();
		for (int i = 0; i < stackTrace.length; i++) {
			Log.e("UncaughtHandler", stackTrace[i].toString());
		}
		// SocketException, ConnectException and TimeoutException return false, so they are passed
		// on instead of restarting.
		if (!(ex instanceof SocketException) && !(ex instanceof ConnectException) && !(ex instanceof TimeoutException)) {
			new ErrorToastThread(this, ex).start();
			return true;
		}
		return false;
	}

}

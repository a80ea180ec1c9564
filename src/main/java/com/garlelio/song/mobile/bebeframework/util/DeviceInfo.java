/*
 * Lazily creates one process-wide instance, which reads the device id from TelephonyManager afresh
 * on each getImei call.
 */
package com.garlelio.song.mobile.bebeframework.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device identity read from the telephony service.
 */
public class DeviceInfo {

	private static DeviceInfo instance;

	private final Context context;

	private DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * synchronized so two threads cannot both find instance null and create two objects.
	 */
	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context rather than the caller's, so the singleton holds no
			// activity; later calls ignore their context argument.
			instance = new DeviceInfo(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The device id (IMEI), or null when there is none or reading it is not permitted.
	 */
	@SuppressWarnings("deprecation")
	public String getImei() {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return manager.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}
}

/*
 * Scans every network the ConnectivityManager reports and returns true on the first one whose
 * state is CONNECTED; isNetworkAvailable runs the same check.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check for classes that are not activities; same rule as
 * BaseFragmentActivity.isNetworkConnected.
 */
public class NetworkUtil {

	/**
	 * True if any network reports CONNECTED; a null array counts as offline.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] infos = manager.getAllNetworkInfo();
		if (infos == null) {
			return false;
		}
		// Any network type counts, unlike Downloader.isMobileAvailable, which asks for a mobile
		// one.
		for (int i = 0; i < infos.length; i++) {
			if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}
}

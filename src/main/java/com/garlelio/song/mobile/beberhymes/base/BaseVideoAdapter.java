/*
 * Adds to the swipe adapter two checks for download buttons, both reading the app's private
 * preferences: checkSDcard tests the save directory and canPlay tests the network against the
 * mobile-data setting.
 */
package com.garlelio.song.mobile.beberhymes.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

import java.io.File;

/**
 * Swipe-row adapter of video lists, with the checks its download buttons run first.
 */
public abstract class BaseVideoAdapter extends BaseSwipeAdapter {

	private final Context context;

	public BaseVideoAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * True if the save directory chosen by "is_save_local" can be used: it has a path, exists
	 * (created if needed) and is writable.
	 */
	public boolean checkSDcard() {
		String dir = UrlFactory.getStorageDir(getPreferences().getBoolean("is_save_local", false), context);
		// A null or empty path ends the check before any file access.
		if (dir == null || dir.length() == 0) {
			return false;
		}
		File file = new File(dir);
		// The mkdirs result is ignored; isDirectory covers both a new directory and one that
		// already existed.
		file.mkdirs();
		return file.isDirectory() && file.canWrite();
	}

	/**
	 * True if a network is up and it is not a mobile one, or mobile data is allowed by "is_3g_on".
	 */
	public boolean canPlay() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		// E.g. on mobile data with is_3g_on unset, the default false gives false; on Wi-Fi the
		// setting is not read and the result is true.
		return info.getType() != ConnectivityManager.TYPE_MOBILE
				|| getPreferences().getBoolean("is_3g_on", false);
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);
	}
}

/*
 * Static helpers shared by the upgrade flow and the screens. Version values come from
 * BaseApplication's static fields, hasNewVersion compares them with the versionCode kept in
 * preferences, and the download URL, file name and local path are derived in that order from the
 * upgrade filePath. setupStatusBar sizes each screen's status_bar spacer, and the two other status
 * bar methods call it unchanged.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * App version, the upgrade APK's name and place, and the status-bar spacer of each screen.
 */
public class ApkFileUtil {

	/**
	 * Gives the status_bar view the height of the system status bar, which the translucent
	 * status bar (KitKat on, BaseFragmentActivity) draws over.
	 */
	public static void setupStatusBar(Activity activity, LinearLayout statusBar) {
		// Before KitKat the spacer is left at its layout height.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		int height = 0;
		// Looked up by name among the platform resources; when it is missing, height stays 0 and
		// the spacer collapses.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			height = activity.getResources().getDimensionPixelSize(resId);
		}
		// statusBar must already have layout params, as an inflated child does, or this line
		// fails.
		ViewGroup.LayoutParams params = statusBar.getLayoutParams();
		params.height = height;
		statusBar.setLayoutParams(params);
	}

	public static void initStatusBar(Activity activity, LinearLayout statusBar) {
		setupStatusBar(activity, statusBar);
	}

	public static void applyStatusBarPadding(Activity activity, LinearLayout statusBar) {
		setupStatusBar(activity, statusBar);
	}

	public static String getVersionName(Context context) {
		return BaseApplication.versionName;
	}

	public static int getVersionCode(Context context) {
		return BaseApplication.versionCode;
	}

	/**
	 * True when the upgrade check stored a versionCode above the installed one.
	 */
	public static boolean hasNewVersion(Context context) {
		int newVersion = context.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE)
				.getInt("versionCode", 0);
		// A missing key reads as 0, which is never above an installed version code greater than 0.
		return newVersion > getVersionCode(context);
	}

	/**
	 * The upgrade filePath as a full URL; a relative path is taken from the content server.
	 */
	public static String resolveDownloadUrl(String upgradeUrl) {
		try {
			String base = BaseApplication.getAppContext().getString(R.string.content_server_url);
			// The added slash makes a relative path land under the base path instead of replacing
			// its last segment: a base ending in /app with files/x.apk gives .../app/files/x.apk,
			// while an absolute upgradeUrl replaces the base entirely.
			return new URL(new URL(base + "/"), upgradeUrl).toString();
		} catch (MalformedURLException e) {
			// A base or path that cannot be parsed falls back to the raw value.
			return upgradeUrl;
		}
	}

	/**
	 * Last path segment of the URL, lower case (FileDownloadTask reports the name lower-cased).
	 */
	public static String extractFileName(String url) {
		// With no slash, lastIndexOf gives -1, so the whole string is kept.
		return url.substring(url.lastIndexOf('/') + 1).toLowerCase();
	}

	/**
	 * Where the upgrade APK named name is saved: the app's external files folder, readable by the
	 * package installer.
	 */
	public static String buildLocalPath(Context context, String name) {
		return StorageUtil.getAppFilesPath(context) + name;
	}

	public static String getApkPath(Context context, String fileName) {
		return buildLocalPath(context, fileName);
	}

	/**
	 * File name without folder and extension: "/a/b/app.apk" -> "app".
	 */
	public static String getFileBaseName(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot >= 0 ? name.substring(0, dot) : name;
	}
}

/*
 * Resolves the folders the app stores into: the external storage root through getSdCardPath and
 * its wrappers, and the app's own files folder through appFilesDir, which falls back to internal
 * storage when no external one is available. The checked variants, getStorageRoot and
 * getLocalPath, compare the external storage state with MEDIA_MOUNTED first and throw
 * SDCardException otherwise, so callers must handle that exception before appending subfolders.
 * setCopyListener passes its listener to a static setter on FileUtils.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.garlelio.song.mobile.beberhymes.exception.SDCardException;

import java.io.File;

/**
 * Roots of the video folders. Two roots exist: the external storage ("SD card", where callers
 * append /bebe/BebeVideo/) and the app's own files folder. No returned root ends with "/" except
 * getAppFilesPath, which is used as a folder as is.
 */
public class StorageUtil {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isSdCardMounted(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The app's external files folder (its internal files folder when there is none), ending with
	 * "/".
	 */
	public static String getAppFilesPath(Context context) {
		// The trailing separator lets callers concatenate a file name straight onto the result.
		return appFilesDir(context).getPath() + "/";
	}

	public static String getStoragePath(Context context) {
		// Same folder as getAppFilesPath but without the trailing separator, so callers add it
		// themselves.
		return appFilesDir(context).getPath();
	}

	/**
	 * The app's external files folder; throws when external storage is not mounted.
	 */
	public static String getStorageRoot(Context context) throws SDCardException {
		// The mount check runs before the path lookup; any state other than MEDIA_MOUNTED,
		// read-only included, gives the caller SDCardException instead of a path.
		if (!isSdCardMounted(context)) {
			throw new SDCardException("SD card not mounted");
		}
		return appFilesDir(context).getPath();
	}

	public static String getDefaultSavePath(Context context) {
		return getAppFilesPath(context);
	}

	public static String getSdCardPath() {
		// Unchecked: returns the external storage root whatever its mount state; getLocalPath is
		// the variant that checks.
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getSdCardRoot() {
		return getSdCardPath();
	}

	public static String getDefaultStoragePath() {
		return getSdCardPath();
	}

	public static String getPrimaryStoragePath() {
		return getSdCardPath();
	}

	/**
	 * The external storage root; throws when it is not mounted.
	 */
	public static String getSdCardPath(Context context) throws SDCardException {
		return getLocalPath();
	}

	public static String getLocalSavePath() throws SDCardException {
		return getLocalPath();
	}

	public static String getLocalPath() throws SDCardException {
		// Same test as isSdCardMounted, written inline so this method needs no Context.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			throw new SDCardException("SD card not mounted");
		}
		return getSdCardPath();
	}

	/**
	 * Progress of FileUtils copies (the move of the video folder).
	 */
	public static void setCopyListener(FileCopyListener listener) {
		FileUtils.setProgressListener(listener);
	}

	private static File appFilesDir(Context context) {
		// getExternalFilesDir returns null when shared storage is unavailable; the fallback to
		// getFilesDir means callers of this helper never receive null from that case.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir;
	}
}

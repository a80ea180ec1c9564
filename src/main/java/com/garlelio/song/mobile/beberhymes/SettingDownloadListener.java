/*
 * Shows an update download on the settings screen: start resets and reveals the percent bar,
 * progress updates the bar and its text, and cancel or error hide it. On finish, the APK file is
 * opened for install if it exists.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.garlelio.song.mobile.beberhymes.util.DownloadListener;

import java.io.File;

class SettingDownloadListener implements DownloadListener{
	final SettingActivity activity;
	SettingDownloadListener(SettingActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onCancelled() {
		activity.percentBar
		.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onProgress(int progress, int max) {
		activity.progressBar.setProgress(progress);
		// progress is shown directly as a percent and max is unused, so progress is expected to
		// run from 0 to 100.
		activity.percentText.setText(progress + "%");
	}
	@Override
	public void onFinished(String apkPath) {
		activity.percentBar
				.setVisibility(View.INVISIBLE);
		// The file is looked up again through getApkPath from the path's base name plus ".apk",
		// not taken from apkPath directly.
		String filename = ApkFileUtil.getFileBaseName(apkPath) + ".apk";
		File file = new File(ApkFileUtil.getApkPath(activity, filename));
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// FLAG_ACTIVITY_NEW_TASK starts the installer view as its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}
	@Override
	public void onError() {
		activity.percentBar
		.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onStart() {
		activity.progressBar.setProgress(0);
		activity.percentText.setText("0%");
		activity.percentBar
				.setVisibility(View.VISIBLE);
	}

}

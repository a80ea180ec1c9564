/*
 * Downloads an APK into the external cache directory while showing an ongoing notification with an
 * icon, status text and a progress bar, then opens the package installer on success. onPreExecute
 * creates the empty target file and builds the notification. doInBackground runs FileDownloader
 * with an ApkDownloadListener, which sets succeeded and routes percent updates to updateProgress.
 * onPostExecute reads that flag and either finishes the notification and launches the install
 * intent or cancels the notification. setFileName, setApkUrl and setIconUrl must be called before
 * execute, because onPreExecute uses them to name the file and build the notification.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.util.DownloadListener;
import com.garlelio.song.mobile.bebeframework.util.FileDownloader;

import java.io.File;
import java.io.IOException;

public class ApkDownloadTask extends AsyncTask {
	private final String tag = ApkDownloadTask.class.getName();
	/**
	 * ApkDownloadListener.onComplete sets this during the download and download returns it, so it
	 * stays false unless the downloader reported completion.
	 */
	boolean succeeded = false;
	private File apkFile;
	private String apkUrl;
	private String fileName;
	private String iconUrl;
	private Context context;
	/**
	 * Derived from the APK file name's hash, so two tasks with the same fileName share and
	 * overwrite one notification.
	 */
	int notificationId;
	Notification notification;
	NotificationManager notificationManager;

	public ApkDownloadTask(Context context) {
		this.context = context;
	}

	public ApkDownloadTask setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	/**
	 * Runs on the background thread. Any exception from FileDownloader is printed and reported as
	 * false instead of being thrown.
	 */
	protected Boolean download(Void[] params) {
		try {
			DownloadListener downloadListener = new ApkDownloadListener(this);
			FileDownloader.download(this.apkUrl, this.apkFile, false,
					downloadListener);
		} catch (Exception e) {
			e.printStackTrace();
			this.succeeded = false;
		}
		return this.succeeded;
	}

	protected void onDownloadResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			this.notification.contentView.setTextViewText(R.id.notification_update_state,
					this.context.getResources().getString(R.string.apk_downloaded, this.fileName));
			this.notification.contentView.setTextViewText(R.id.notification_update_progress_percent,
					this.context.getResources().getString(R.string.notification_update_state_progress,
							100));
			this.notification.contentView.setProgressBar(R.id.notification_update_progress, 100, 100, false);
			this.notificationManager.notify(this.notificationId, this.notification);
			// The 100% state stays visible for three seconds before the main looper removes the
			// notification, while the installer is opened straight away.
			new Handler(this.context.getMainLooper()).postDelayed(new NotificationCanceller(this), 3000L);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The APK MIME type makes the system send this VIEW intent to the package installer.
			intent.setDataAndType(Uri.fromFile(this.apkFile), "application/vnd.android.package-archive");
			this.context.startActivity(intent);
		} else {
			// On failure the notification is removed and nothing is opened.
			this.notificationManager.cancel(this.notificationId);
		}
	}

	protected void updateProgress(Integer[] values) {
		super.onProgressUpdate(values);
		// Only the first element is read. ApkDownloadListener passes a one-element array holding
		// the percent.
		int progress = values[0];
		this.notification.contentView.setTextViewText(R.id.notification_update_progress_percent,
				this.context.getResources().getString(R.string.notification_update_state_progress,
						progress));
		this.notification.contentView.setProgressBar(R.id.notification_update_progress, 100, progress, false);
		this.notificationManager.notify(this.notificationId, this.notification);
	}

	public ApkDownloadTask setFileName(String fileName) {
		this.fileName = fileName;
		return this;
	}

	public ApkDownloadTask setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
		return this;
	}

	protected Object doInBackground(Object[] params) {
		return download(null);
	}

	protected void onCancelled() {
		super.onCancelled();
		// These checks cover a cancellation before onPreExecute finished, such as its own
		// IOException path, where the file may be set but no notification was built yet.
		if (this.apkFile != null) {
			this.apkFile.delete();
		}
		if ((this.notification != null) && (this.notificationManager != null)) {
			this.notificationManager.cancel(this.notificationId);
		}
	}

	/**
	 * The raw AsyncTask signatures pass Object, so this override and the others cast and forward
	 * to the typed helpers.
	 */
	protected void onPostExecute(Object result) {
		onDownloadResult((Boolean) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		this.apkFile = new File(context.getExternalCacheDir(),
				this.fileName + ".apk");
		try {
			// Any earlier file with the same name is removed, so each run starts from a newly
			// created empty file.
			if (apkFile.exists()) {
				apkFile.delete();
			}
			apkFile.createNewFile();
			notificationId = apkFile.getName().hashCode();
			notificationManager = ((NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE));
			notification = new Notification(R.drawable.logo, fileName, System.currentTimeMillis());
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.contentView = new RemoteViews(context.getPackageName(),
					R.layout.apk_download_notification_layout);
			// The URI is set first. IconLoadListener swaps in the loaded bitmap and re-posts the
			// notification once ImageLoader finishes.
			this.notification.contentView.setImageViewUri(
					R.id.notification_update_launcher, Uri.parse(iconUrl));
			ImageLoader.getInstance().loadImage(this.iconUrl, new DisplayImageOptions.Builder().build(),
					new IconLoadListener(this));
			notification.contentView.setTextViewText(R.id.notification_update_state,
					context.getResources().getString(R.string.apk_downloading, this.fileName));
			notification.contentView.setTextViewText(R.id.notification_update_progress_percent,
					context.getResources().getString(R.string.notification_update_state_progress,
							0));
			notification.contentView.setProgressBar(R.id.notification_update_progress, 100, 0, false);
			notificationManager.notify(this.notificationId, this.notification);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			// A failed file creation cancels the task, so AsyncTask calls onCancelled instead of
			// onPostExecute and the file is deleted there.
			cancel(true);
		}
	}

	protected void onProgressUpdate(Object[] values) {
		updateProgress((Integer[]) values);
	}
}

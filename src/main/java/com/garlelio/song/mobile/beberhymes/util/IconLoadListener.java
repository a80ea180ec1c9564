/*
 * When ImageLoader delivers the icon bitmap, this puts it into the ApkDownloadTask's notification
 * layout and re-posts the notification under the same id. It relies on onPreExecute having built
 * the notification.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.garlelio.song.mobile.R;

class IconLoadListener extends SimpleImageLoadingListener{
	final ApkDownloadTask task;
	IconLoadListener(ApkDownloadTask task) {
		this.task = task;
	}
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	      this.task.notification.contentView.setImageViewBitmap(
	        R.id.notification_update_launcher, loadedImage);
	      this.task.notificationManager.notify(this.task.notificationId, this.task.notification);
	    }
}

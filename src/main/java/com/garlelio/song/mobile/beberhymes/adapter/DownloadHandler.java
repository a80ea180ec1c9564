/*
 * Shows a "downloading" toast on the handler's thread when message code 14 arrives, which is the
 * code DownloadProgressListener.onStart sends. Any other code is ignored.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.os.Handler;
import android.os.Message;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;

class DownloadHandler extends Handler {
	/**
	 * Only the most recently created toast is kept here.
	 */
	private CustomToast downloadingToast;
	final SwipeVideoListAdapter adapter;

	DownloadHandler(SwipeVideoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 14:
			downloadingToast = new CustomToast(adapter.context);
			downloadingToast.setText(adapter.context.getResources().getString(R.string.download_downloading));
			downloadingToast.show();
			break;
		default:
			break;
		}
	}
}

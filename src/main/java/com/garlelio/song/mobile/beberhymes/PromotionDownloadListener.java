/*
 * WebView download callback of the promotion page. It hands every download to ApkDownloadTask with
 * the URL and a file name guessed by URLUtil, whatever the mime type.
 */
package com.garlelio.song.mobile.beberhymes;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.garlelio.song.mobile.beberhymes.util.ApkDownloadTask;

/**
 * Downloads a file linked from the promotion page as an APK, with a progress notification and
 * the installer at the end.
 */
class PromotionDownloadListener implements DownloadListener {

	final PromotionActivity activity;

	PromotionDownloadListener(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// ApkDownloadTask appends ".apk" itself, so the extension is cut from the guessed name.
		String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
		int dot = name.lastIndexOf('.');
		// Only the last extension goes: "game.apk" becomes "game" and "a.b.apk" becomes "a.b"; dot
		// > 0 keeps a name such as ".apk" whole.
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		// The page gives no icon; the task needs a non-null icon uri for its notification.
		new ApkDownloadTask(activity).setApkUrl(url).setIconUrl("").setFileName(name).execute();
	}
}

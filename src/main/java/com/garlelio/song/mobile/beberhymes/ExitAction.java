package com.garlelio.song.mobile.beberhymes;

import com.alibaba.fastjson.JSONArray;
import com.garlelio.song.mobile.bebeframework.util.ActivityStack;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.DataCache;
import com.garlelio.song.mobile.beberhymes.util.DialogCallback;
import com.garlelio.song.mobile.beberhymes.util.Downloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Confirm and cancel actions of the exit dialog; cancel does nothing.
 */
class ExitAction implements DialogCallback {
	final HomeActivity homeActivity;

	ExitAction(HomeActivity activity) {
		this.homeActivity = activity;
	}

	public void onCancel() {
	}

	/**
	 * Pauses every downloader that is still downloading. It then saves the ids
	 * of all downloaders as a JSON array under "savedownloads". The ids must be collected before
	 * both maps are cleared, or nothing would be saved. System.exit(0) ends the process, so
	 * nothing after this runs.
	 */
	public void onConfirm() {
		Iterator iterator = UrlFactory.downloaders.values().iterator();
		while (true) {
			if (!iterator.hasNext()) {
				DataCache dataCache = DataCache
						.getInstance(this.homeActivity);
				ArrayList downloadIds = new ArrayList();
				Iterator entryIterator = UrlFactory.downloaders.entrySet()
						.iterator();
				while (true) {
					if (!entryIterator.hasNext()) {
						String json = JSONArray.toJSONString(downloadIds);
						dataCache.put("savedownloads", json);
						UrlFactory.downloadTasks.clear();
						UrlFactory.downloaders.clear();
						ActivityStack.getInstance().finishUntil(getClass());
						this.homeActivity.finish();
						System.exit(0);
						return;
					}
					downloadIds.add((Integer) ((Map.Entry) entryIterator
							.next()).getKey());
				}
			}
			Downloader downloader = (Downloader) iterator.next();
			if (downloader.isDownloading())
				downloader.pause();
		}
	}
}

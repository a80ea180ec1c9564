/*
 * Loads an album's playlist one page of 50 at a time, reading any cached JSON for the page URL
 * before going to the network. Each load first hands the cached list to callback.onFailed. When
 * offline, it then gives the cached list to onLoaded. Otherwise it starts an AsyncHttpClient
 * request whose AlbumPlaylistHandler receives this loader, the callback, the cache and the URL. A
 * null or empty URL ends the call before any callback runs.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.bean.PlayItem;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.listener.PlayListCallback;
import com.garlelio.song.mobile.beberhymes.util.DataCache;
import com.garlelio.song.mobile.beberhymes.util.NetworkUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayListLoader implements com.garlelio.song.mobile.beberhymes.listener.PlayListLoader {

	/**
	 * Package-private so other classes in this package can set it; while it is true, loadPlayList
	 * stops advancing page, so each call requests the same page again.
	 */
	boolean exhausted;

	private int page = 0;

	public PlayListLoader() {
	}

	/**
	 * Returns null when the cache has no entry for url or its JSON cannot be parsed; otherwise it
	 * returns the playlist array read from data and then playlist.
	 */
	final List<PlayItem> parsePlayList(final DataCache cache, final String url) {
		List<PlayItem> playItems = null;

		try {
			final String json = cache.get(url);

			if (json == null) {
				return playItems;
			}

			Logger.log(PlayListLoader.class, "拿缓存");
			Logger.log(PlayListLoader.class, "拉取专辑数据：" + json);

			playItems = JSON.parseArray(new JSONObject(new JSONObject(json)
					.getString("data")).getString("playlist"),
					PlayItem.class);

		} catch (final JSONException e) {
			e.printStackTrace();
			playItems = null;
		}

		return playItems;
	}

	@Override
	public void loadPlayList(final Context context, final String albumId,
			final PlayListCallback callback) {
		final DataCache cache = DataCache.getInstance(context);

		if (!exhausted) {
			page++;
		}

		final String url = UrlFactory.getPlaylistDataUrl(albumId, page, 50);

		Logger.log(PlayListLoader.class, "拉取专辑列表链接：" + url);

		if (url == null || "".equals(url)) {
			return;
		}

		if (callback != null) {
			callback.onFailed(parsePlayList(cache, url)); // 先从磁盘缓存中获取数据
		}

		if (!NetworkUtil.isNetworkAvailable(context)) {
			if (callback != null) {
				callback.onLoaded(parsePlayList(cache, url)); // 没有网络，从磁盘缓存中获取数据
			}
		} else {
			final AsyncHttpClient ashc = new AsyncHttpClient();
			ashc.setMaxRetriesAndTimeout(3, 3000);

			try {
				ashc.get(url, new AlbumPlaylistHandler(this, callback, cache,
						url));
			} catch (Exception e) {
				callback.onLoaded(null);
			}
		}
	}

}

/*
 * Loads an album's videos either page by page, ten at a time, or all at once, and provides the
 * cache parser its handlers fall back to. Each load builds a URL from UrlFactory and returns early
 * if that URL is null or empty. It then passes the cached result for that URL to
 * callback.onFailed. When offline, it passes the cached result to onLoaded. Otherwise it issues a
 * GET whose handler caches the body and calls onLoaded. The package-private exhausted flag, set by
 * either handler on an empty result, stops page from advancing.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoInfo;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.listener.CollectionCallback;
import com.garlelio.song.mobile.beberhymes.listener.VideoListCallback;
import com.garlelio.song.mobile.beberhymes.parser.VideoListParser;
import com.garlelio.song.mobile.beberhymes.util.DataCache;
import com.garlelio.song.mobile.beberhymes.util.NetworkUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListLoader implements CollectionCallback {

	/**
	 * Set by VideoListHandler and VideoListFallbackHandler when a response converts to an empty
	 * list; nothing in this class clears it.
	 */
	boolean exhausted;

	/**
	 * Starts at 0, so the first loadNextPage requests page 1.
	 */
	private int page = 0;

	public VideoListLoader() {
	}

	@Override
	public void loadNextPage(final Context context, final String albumId,
			final VideoListCallback callback) {
		final DataCache cache = DataCache.getInstance(context);

		// Once exhausted, loadNextPage requests the last page again instead of moving past it.
		if (!exhausted) {
			page++;
		}

		// For example, the first call requests page 1 and the second requests page 2; if page 2's
		// response is empty, the third call asks for page 2 again.
		final String url = UrlFactory.getPlaylistDataUrl(albumId, page, 10);

		Logger.log(VideoListLoader.class, "拉取专辑列表链接：" + url);

		if (url == null || "".equals(url)) {
			return;
		}

		if (callback != null) {
			// Called whether or not a cache entry exists, so the callback can receive
			// onFailed(null) before any network result.
			callback.onFailed(parseVideoList(cache, url)); // 先从磁盘缓存中获取数据
		}

		if (!NetworkUtil.isNetworkAvailable(context)) {
			if (callback != null) {
				callback.onLoaded(parseVideoList(cache, url)); // 没有网络，从磁盘缓存中获取数据
			}
		} else {
			final AsyncHttpClient ashc = new AsyncHttpClient();
			// Allows up to 3 retries with a 3000 ms timeout.
			ashc.setMaxRetriesAndTimeout(3, 3000);

			try {
				ashc.get(url, new VideoListHandler(this, callback, cache, url));
			} catch (Exception e) {
				callback.onLoaded(null);
			}
		}

	}

	/**
	 * Reads the cached body for url and converts its data.item array; returns null for a cache
	 * miss or a JSONException, so callers receive null lists on those paths.
	 */
	final List<VideoBean> parseVideoList(final DataCache cache,
			final String url) {
		List<VideoBean> videoBeans = null;

		try {
			final String json = cache.get(url);

			if (json == null) {
				return videoBeans;
			}

			Logger.log(VideoListLoader.class, "拿缓存");

			final List<VideoInfo> vInfos = JSON.parseArray(new JSONObject(
					new JSONObject(json).getString("data"))
					.getString("item"), VideoInfo.class);

			Logger.log(VideoListLoader.class, vInfos.toString());

			videoBeans = VideoListParser.toVideoBeans(vInfos);

		} catch (final JSONException e) {
			e.printStackTrace();
			videoBeans = null;
		}

		return videoBeans;
	}

	@Override
	public void loadAll(final Context context, final String albumId,
			final VideoListCallback callback) {
		final DataCache cache = DataCache.getInstance(context);
		// Asks for page 1 with size 10000 and leaves page unchanged. Because the size
		// differs, the URL and the cache entry differ from those used by loadNextPage.
		final String url = UrlFactory.getPlaylistDataUrl(albumId, 1, 10000);

		Logger.log(VideoListLoader.class, "拉取专辑列表链接：" + url);

		if (url == null || "".equals(url)) {
			return;
		}

		if (callback != null) {
			callback.onFailed(parseVideoList(cache, url)); // 先从磁盘缓存中获取数据
		}

		if (!NetworkUtil.isNetworkAvailable(context)) {
			if (callback != null) {
				callback.onLoaded(parseVideoList(cache, url)); // 没有网络，从磁盘缓存中获取数据
			}
		} else {
			final AsyncHttpClient ashc = new AsyncHttpClient();
			ashc.setMaxRetriesAndTimeout(3, 3000);
			try {
				// Uses the fallback handler, which can also set exhausted and so stop loadNextPage
				// from advancing.
				ashc.get(url,
						new VideoListFallbackHandler(this, callback, cache, url));
			} catch (Exception e) {
				callback.onLoaded(null);
			}
		}
	}

}

/*
 * Response handler used by VideoListLoader.loadAll. On success it parses the body's data.item
 * array into VideoInfo objects, caches the raw body, converts them with VideoListParser and hands
 * the list to the callback. On failure, or when the body cannot be parsed, it hands the callback
 * whatever the loader parses from the cache for the same URL instead.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoInfo;
import com.garlelio.song.mobile.beberhymes.listener.VideoListCallback;
import com.garlelio.song.mobile.beberhymes.parser.VideoListParser;
import com.garlelio.song.mobile.beberhymes.util.DataCache;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListFallbackHandler extends AsyncHttpResponseHandler {

	private final VideoListCallback callback;
	private final DataCache cache;
	private final String url;
	final VideoListLoader loader;

	VideoListFallbackHandler(final VideoListLoader loader,
			final VideoListCallback callback, final DataCache cache,
			final String url) {
		super();
		this.loader = loader;
		this.callback = callback;
		this.cache = cache;
		this.url = url;
	}

	/**
	 * May deliver null when the cache has no entry, or holds unparsable JSON, for this URL.
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		if (callback != null) {
			callback.onLoaded(loader.parseVideoList(cache, url));
		}
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {

		Logger.log(VideoListLoader.class, "拿网络");

		// Decodes with the platform default charset; the same bytes are decoded again for parsing.
		final String result = new String(responseBody);

		try {
			final List<VideoInfo> vInfos = JSON.parseArray(new JSONObject(
					new JSONObject(new String(responseBody)).getString("data"))
					.getString("item"), VideoInfo.class);
			// Cached once parsed, so an unparsable body keeps any earlier good copy for this url.
			cache.put(url, result); // 添加缓存
			if (callback != null) {

				final List<VideoBean> videoBeans = VideoListParser.toVideoBeans(vInfos);

				// An empty converted list marks the loader exhausted; this only happens when a
				// callback is set, because the check sits inside that branch.
				if (videoBeans.size() == 0) {
					loader.exhausted = true;
				}

				callback.onLoaded(videoBeans);
			}

			Logger.log(VideoListLoader.class, "拉取推荐数据：" + vInfos.size());

		} catch (final JSONException e) {
			e.printStackTrace();
			// Routes parse errors into the cache fallback, so the callback receives the cached
			// list instead of nothing.
			onFailure(statusCode, headers, responseBody, e);
		}

	}

}

/*
 * Clears DataCache's files and counters, then the ImageLoader singleton's memory and disk caches,
 * all synchronously on the calling thread.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * "Clear cache" in settings: cached responses and the image loader's memory and disk caches.
 */
public class CacheCleaner {

	public static void clearAll(Context context) {
		DataCache.getInstance(context).clear();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}

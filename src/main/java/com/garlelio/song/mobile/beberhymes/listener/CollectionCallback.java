package com.garlelio.song.mobile.beberhymes.listener;

import android.content.Context;

/**
 * Add or remove by id; the outcome goes to the VideoListCallback that is passed in.
 */
public interface CollectionCallback {
	public void add(Context context, String id, VideoListCallback cb);
	public void remove(Context context, String id, VideoListCallback cb);
}

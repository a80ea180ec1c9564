package com.garlelio.song.mobile.beberhymes.listener;

import android.content.Context;

/**
 * Loads an album's videos by id, a page at a time or all at once; the outcome goes to the
 * VideoListCallback that is passed in.
 */
public interface CollectionCallback {
	public void loadNextPage(Context context, String id, VideoListCallback cb);
	public void loadAll(Context context, String id, VideoListCallback cb);
}

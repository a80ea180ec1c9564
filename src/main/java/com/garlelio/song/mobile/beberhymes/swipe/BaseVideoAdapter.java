/*
 * Gives the swipe package an adapter base of the same name that only passes the context on to the
 * base adapter.
 */
package com.garlelio.song.mobile.beberhymes.swipe;

import android.content.Context;

/**
 * Same adapter base as {@link com.garlelio.song.mobile.beberhymes.base.BaseVideoAdapter}; the
 * favourites list uses its canPlay check.
 */
public abstract class BaseVideoAdapter extends com.garlelio.song.mobile.beberhymes.base.BaseVideoAdapter {

	public BaseVideoAdapter(Context context) {
		super(context);
	}
}

/*
 * Receives a play list; failure also delivers a list of PlayItems.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import com.garlelio.song.mobile.beberhymes.bean.PlayItem;

import java.util.List;

public interface PlayListCallback {
	public void onLoaded(List<PlayItem> items);
	public void onFailed(List<PlayItem> items);
}

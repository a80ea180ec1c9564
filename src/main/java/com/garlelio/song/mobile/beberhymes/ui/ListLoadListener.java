/*
 * Single callback asking the owner to fetch and append the next page.
 */
package com.garlelio.song.mobile.beberhymes.ui;

/**
 * Told by {@link XListView} when the end of the list is reached and the next page is wanted.
 */
public interface ListLoadListener {
	void onLoadMore();
}

/*
 * Caches a grid row's name text view in the row's tag so recycled rows skip the lookup.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.widget.TextView;

class SearchGridViewHolder {
	final SearchGridAdapter adapter;
	TextView nameText;
	SearchGridViewHolder(SearchGridAdapter searchGridAdapter) {
		this.adapter = searchGridAdapter;
	}
}

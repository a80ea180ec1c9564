/*
 * Caches a search result row's name view and container layout, kept in the row's tag for reuse.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class SearchResultViewHolder {
	final SearchResultAdapter adapter;
	TextView nameText;
	RelativeLayout container;
	SearchResultViewHolder(SearchResultAdapter searchResultAdapter) {
		this.adapter = searchResultAdapter;
	}
}

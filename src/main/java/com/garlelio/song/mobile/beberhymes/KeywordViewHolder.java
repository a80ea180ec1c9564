/*
 * Caches a cell's label view so recycled grid cells skip lookups.
 */
package com.garlelio.song.mobile.beberhymes;

import android.widget.TextView;

class KeywordViewHolder{
	TextView label;
	final KeywordGridAdapter adapter;
	
	KeywordViewHolder(KeywordGridAdapter adapter) {
		this.adapter=adapter;
	}
}

/*
 * Holds a row's name text view together with the ColorTitleAdapter it was built for.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.widget.TextView;

public class ItemTextHolder {
	TextView nameText;
	final ColorTitleAdapter adapter;

	public ItemTextHolder(ColorTitleAdapter colorTitleAdapter) {
		this.adapter = colorTitleAdapter;
	}
}

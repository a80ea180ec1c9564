/*
 * A MyGridView subclass with no changes, so it too takes the full height of its rows.
 */
package com.garlelio.song.mobile.beberhymes.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MyGridView inside a ScrollView.
 */
public class ScrollableGridView extends MyGridView {

	public ScrollableGridView(Context context) {
		super(context);
	}

	public ScrollableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

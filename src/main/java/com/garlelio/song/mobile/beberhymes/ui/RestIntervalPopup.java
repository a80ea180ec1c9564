/*
 * Builds a focusable popup whose content is a plain ListView filled from the given
 * IntervalAdapter. Row taps go straight to the caller's listener, so closing the popup is left to
 * that listener, and show places the list at the bottom of the window.
 */
package com.garlelio.song.mobile.beberhymes.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garlelio.song.mobile.beberhymes.SettingActivity;
import com.garlelio.song.mobile.beberhymes.adapter.IntervalAdapter;

/**
 * Popup list of the rest intervals on the settings page, shown at the bottom of the screen.
 * A tap on a row goes to the given listener, which dismisses the popup.
 */
public class RestIntervalPopup extends PopupWindow {

	public RestIntervalPopup(SettingActivity activity, AdapterView.OnItemClickListener listener,
			IntervalAdapter adapter) {
		// Full width, and only as tall as the rows need.
		super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ListView listView = (ListView) getContentView();
		// The popup's own background is transparent, so the list needs its own colour to hide what
		// lies behind it.
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		// A background lets the back key and outside taps close the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}

	/** Shows the list at the bottom of the window of anchor. */
	public void show(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}

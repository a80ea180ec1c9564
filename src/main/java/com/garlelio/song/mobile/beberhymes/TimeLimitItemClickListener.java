/*
 * Applies a chosen rest interval: the label shows the number, or the no-limit text for 0; then the
 * index is saved, the popup closed and the list redrawn.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;
import android.widget.AdapterView;

import com.garlelio.song.mobile.R;

class TimeLimitItemClickListener implements AdapterView.OnItemClickListener{
	final SettingActivity activity;
	
	TimeLimitItemClickListener(SettingActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.restIntervals[position] != 0) {
			activity.restText.setText(String.valueOf(activity.restIntervals[position]));
		} else {
			activity.restText.setText(R.string.no_time_limit);
		}
		// The position is saved, not the interval value, so restIntervals must keep its order.
		activity.settingsStore.setRestIntervalIndex(position);
		activity.restPopup.dismiss();
		activity.restAdapter.notifyDataSetChanged();
	}

}

/*
 * Drives the recently played screen from the loading task's messages: show loading, bind the
 * adapter and listeners, or reveal the empty container and then bind. Other codes are ignored.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.adapter.SwipeVideoListAdapter;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;

class RecentlyPlayHandler extends Handler {
	final RecentlyPlayActivity activity;
	RecentlyPlayHandler(RecentlyPlayActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000: // show loading
			DialogUtil.showLoading(activity, true);
			break;
		case 10001: // bind the loaded records
			// A new adapter is built on each bind and wraps activity.videos directly, so the clear
			// callback's changes show after notifyDataSetChanged.
			activity.adapter = new SwipeVideoListAdapter(activity,
					R.layout.recentlyplay_swiplv_item, activity.videos,
					activity.listView,activity.preferences);
			activity.listView.setAdapter(activity.adapter);
			activity.listView
					.setOnItemClickListener(new RecentlyPlayItemClickListener(this));
			activity.deleteButton
					.setOnClickListener(new RecentlyPlayWarnClickListener(this));
			// The delete button is hidden when there is nothing to clear, including the empty path
			// that arrives through 10002.
			if (activity.videos == null || activity.videos.size() == 0) {
				activity.deleteButton.setVisibility(View.GONE);
			} else {
				activity.deleteButton.setVisibility(View.VISIBLE);
			}
			DialogUtil.dismissLoading();
			break;
		case 10002: // no records: show the container, then bind
			activity.container.setVisibility(View.VISIBLE);
			// Re-posting 10001 binds the list, possibly empty, on a later pass of the message loop
			// instead of inline.
			activity.handler.sendEmptyMessage(10001);
			break;
		}
	}
}

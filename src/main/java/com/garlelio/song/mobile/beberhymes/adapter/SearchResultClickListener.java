/*
 * Converts the adapter's current search results into VideoBean objects on each click. It then
 * starts VideoViewPlayingActivity with them and the clicked position as the starting point.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.ArrayList;

class SearchResultClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	private final int position;

	SearchResultClickListener(SearchResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Converting at click time builds the playlist from the results as they are when tapped,
		// with indices aligned to the rows.
		ArrayList<VideoBean> playlist = adapter.toVideoBeans(adapter.results);
		Bundle bundle = new Bundle();
		bundle.putInt("playpoint",position);
		bundle.putSerializable("playlist", playlist);
		Intent intent = new Intent(adapter.context, VideoViewPlayingActivity.class);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}

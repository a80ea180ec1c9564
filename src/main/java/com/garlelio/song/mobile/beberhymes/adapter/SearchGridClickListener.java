/*
 * Starts VideoViewPlayingActivity with the grid adapter's whole video list and the clicked
 * position, so the player receives every video and the index to begin at.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;

class SearchGridClickListener implements View.OnClickListener {

	final SearchGridAdapter adapter;
	private final int position;

	SearchGridClickListener(SearchGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bund = new Bundle();
		bund.putSerializable("playlist", adapter.videos);
		// The position is the one captured when the row was bound.
		bund.putInt("playpoint",position);
		Intent intent = new Intent(adapter.context, VideoViewPlayingActivity.class);
		intent.putExtras(bund);
		adapter.context.startActivity(intent);
	}
}

/*
 * Opens the player for a tapped album row, passing the row position as playpoint and the
 * activity's whole videos list as the serializable playlist.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumDetailActivity activity;

	AlbumItemClickListener(AlbumDetailActivity albumActivity) {
		activity = albumActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("playpoint", position);
		bundle.putSerializable("playlist", activity.videos);
		activity.openActivity(VideoViewPlayingActivity.class,
				bundle);
	}
}

/*
 * Opens the player with the whole recent list as "playlist" and the clicked index as "playpoint".
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class RecentlyPlayItemClickListener implements AdapterView.OnItemClickListener{
	final RecentlyPlayHandler handler;
	RecentlyPlayItemClickListener(RecentlyPlayHandler handler) {
		this.handler=handler;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle=new Bundle();
		// putSerializable needs the videos list to be Serializable at runtime.
		bundle.putSerializable("playlist", handler.activity.videos);
		bundle.putInt("playpoint", position);
		handler.activity.openActivity(VideoViewPlayingActivity.class,bundle);
	}

}

/*
 * Holds one playlist row's thumbnail and title views for reuse, along with the VideoListAdapter
 * that created it.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {
	public VideoViewHolder(VideoListAdapter videoListAdapter) {
		this.adapter = videoListAdapter;
	}
	final VideoListAdapter adapter;
	public ImageView thumbnail;
	public TextView titleText;
}

/*
 * Searches videos for a query, both returning a list and taking a VideoQueryCallback.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.ArrayList;

public interface VideoQueryLoader {
	public ArrayList<VideoBean> searchVideos(String query, VideoQueryCallback cb);
}

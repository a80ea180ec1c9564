/*
 * Receives a list of videos; failure also delivers a list.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.List;

public interface VideoListCallback {
	public void onLoaded(List<VideoBean> beans);
	public void onFailed(List<VideoBean> beans);
}

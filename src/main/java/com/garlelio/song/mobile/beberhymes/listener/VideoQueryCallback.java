/*
 * Receives search results as an ArrayList, or a failure without data.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.ArrayList;

public interface VideoQueryCallback {
	public void onLoaded(ArrayList<VideoBean> beans);
	public void onFailed();
}

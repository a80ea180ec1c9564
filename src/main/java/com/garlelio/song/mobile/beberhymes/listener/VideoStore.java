package com.garlelio.song.mobile.beberhymes.listener;

import android.content.Context;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.ArrayList;

/**
 * saveVideo returns a long; clearVideos reports through ProgressListener instead of returning a
 * value.
 */
public interface VideoStore {
	public long saveVideo(Context context, VideoBean videoBean);
	public ArrayList<VideoBean> loadVideos(Context context);
	public void clearVideos(Context context, ProgressListener listener);
}

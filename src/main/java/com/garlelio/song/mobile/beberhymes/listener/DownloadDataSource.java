/*
 * Contract for the store of downloaded videos: list, insert, check and delete them; deleteAll also
 * takes a DownloadProgressListener.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import android.content.Context;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.ArrayList;

public interface DownloadDataSource {
	public ArrayList<VideoBean> getAll(Context context);
	public int deleteVideo(Context context, VideoBean video);
	public int deleteAll(Context context, DownloadProgressListener listener);
	public long insertVideo(Context context, VideoBean video);
	public boolean exists(Context context, VideoBean video);
}

/*
 * Starts an asynchronous video list request for the given URL after first calling onFailed.
 * Results arrive later through VideoListFetchHandler, and the method itself always returns null.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.listener.VideoQueryCallback;
import com.garlelio.song.mobile.beberhymes.listener.VideoQueryLoader;

import java.util.ArrayList;

/**
 * 获取视频列表
 */
public class VideoListFetcher implements VideoQueryLoader {

    @Override
    public ArrayList<VideoBean> searchVideos(String url, VideoQueryCallback callback) {
        if (callback != null)
            callback.onFailed();
        AsyncHttpClient client = new AsyncHttpClient();
        // The request is sent even when the callback is null; the handler then skips parsing.
        client.get(url, new VideoListFetchHandler(this,callback));
        return null;
    }
}

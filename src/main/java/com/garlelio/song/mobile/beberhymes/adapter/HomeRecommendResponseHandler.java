/*
 * Handles the playlist reply for a recommended item, hiding the adapter's loading view on success
 * and failure alike. On success, the parsed videos open in VideoViewPlayingActivity starting at
 * the recommended item.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.HomeRecommendBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.parser.VideoListParser;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

class HomeRecommendResponseHandler extends JsonHttpResponseHandler {

    final HomeRecommendClickListener listener;
    private final HomeRecommendBean bean;

    HomeRecommendResponseHandler(HomeRecommendClickListener listener, HomeRecommendBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        listener.adapter.loadingView.hide();
        VideoListParser parser = new VideoListParser();
        ArrayList<VideoBean> videos = parser.parse(response);
        VideoBean currentVideo = new VideoBean();
        // The item id is converted with Integer.valueOf and put into an otherwise blank VideoBean,
        // which is matched through VideoBean's equals.
        currentVideo.setId(Integer.valueOf(this.bean.getItem_info().getId()));
        int position = videos.indexOf(currentVideo);
        // A missing item gives -1, which is clamped so that playback starts from the first video.
        position = (position < 0 ? 0 : position);
        Bundle bundle = new Bundle();
        // The list is passed whole as a Serializable under "playlist", with the start index under
        // "playpoint".
        bundle.putSerializable("playlist", videos);
        bundle.putInt("playpoint", position);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this.listener.adapter.context, VideoViewPlayingActivity.class));
        intent.putExtras(bundle);
        this.listener.adapter.context.startActivity(intent);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        listener.adapter.loadingView.hide();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // JSON error replies fall through to the string variant, so the loading view is hidden
        // either way.
        onFailure(statusCode, headers, (String) null, throwable);
    }
}

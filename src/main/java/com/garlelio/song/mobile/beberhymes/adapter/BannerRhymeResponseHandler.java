/*
 * Receives the playlist reply that BannerClickListener requested for a rhyme banner and hides the
 * adapter's progress bar on both success and failure. On success it opens VideoViewPlayingActivity
 * with the parsed videos and the index of the banner's item.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.BannerRhymeBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.parser.VideoListParser;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

class BannerRhymeResponseHandler extends JsonHttpResponseHandler {

    final BannerClickListener listener;
    private final BannerRhymeBean bean;

    BannerRhymeResponseHandler(BannerClickListener listener, BannerRhymeBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        listener.adapter.progressBar.setVisibility(View.GONE);
        VideoListParser parser = new VideoListParser();
        ArrayList<VideoBean> videos = parser.parse(response);
        VideoBean currentVideo = new VideoBean();
        currentVideo.setId(this.bean.itemId);
        // A blank VideoBean holding only the item id is matched through VideoBean's equals. If the
        // item is not in the list, indexOf gives -1 and playback starts at 0.
        int position = videos.indexOf(currentVideo);
        position = (position < 0 ? 0 : position);
        Bundle bundle = new Bundle();
        // The whole list travels as a Serializable under "playlist", with the start index under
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
        listener.adapter.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // JSON error replies are routed to the string variant, so both failure paths hide the
        // progress bar.
        onFailure(statusCode, headers, (String) null, throwable);
    }
}

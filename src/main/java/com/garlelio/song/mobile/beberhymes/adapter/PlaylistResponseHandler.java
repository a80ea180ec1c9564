/*
 * Handles the playlist request made when a banner is tapped. Either way it first hides the
 * adapter's progress bar. On success it parses the JSON into VideoBeans, finds the banner's video
 * in the list and starts VideoViewPlayingActivity with the whole list and that start index. On
 * failure nothing is launched.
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

/**
 * 描述：视频列表的回调处理
 */
class PlaylistResponseHandler extends JsonHttpResponseHandler {
    /**
     * Both the progress bar and the context used to launch playback come from this listener's
     * adapter.
     */
    final AlbumsBannerClickListener bannerClickListener;
    private final BannerRhymeBean rhymeBean;

    PlaylistResponseHandler(AlbumsBannerClickListener bannerClickListener, BannerRhymeBean rhymeBean) {
        this.bannerClickListener = bannerClickListener;
        this.rhymeBean = rhymeBean;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        bannerClickListener.adapter.progressBar.setVisibility(View.GONE);
        ArrayList<VideoBean> videoList = new VideoListParser().parse(response);
        VideoBean videoBean = new VideoBean();
        videoBean.setId(rhymeBean.itemId);
        // A probe bean carrying only the banner's itemId is looked up with indexOf, so the match
        // depends on how VideoBean.equals compares beans.
        int position = videoList.indexOf(videoBean);
        if(position<0){
            // When the banner's video is not in the list, playback starts from the first entry.
            position=0;
        }
        Bundle bundle=new Bundle();
        // "playlist" and "playpoint" are the extra keys the player receives; the list goes in as a
        // Serializable.
        bundle.putSerializable("playlist", videoList);
        bundle.putInt("playpoint", position);
        Intent intent=new Intent();
        ComponentName comp = new ComponentName(bannerClickListener.adapter.context, VideoViewPlayingActivity.class);
        intent.setComponent(comp);
        intent.putExtras(bundle);
        bannerClickListener.adapter.context.startActivity(intent);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        bannerClickListener.adapter.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Routes JSON error responses to the string overload, so every failure ends with the same
        // progress-bar cleanup.
        onFailure(statusCode, headers, (String) null, throwable);
    }
}

/*
 * Turns a video list response into VideoBean objects with VideoListParser and passes them to the
 * callback. Failures and unparsable bodies are only logged, so the callback hears nothing in those
 * cases.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.listener.VideoQueryCallback;
import com.garlelio.song.mobile.beberhymes.parser.VideoListParser;
import com.garlelio.song.mobile.bebeframework.util.Logger;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListFetchHandler extends AsyncHttpResponseHandler{
    final VideoListFetcher repository;
    private final VideoQueryCallback callback;

    VideoListFetchHandler(VideoListFetcher repository,VideoQueryCallback callback){
        this.repository = repository;
        this.callback = callback;
    }

    /**
     * A failed request never reaches the callback. The caller's only signal is the onFailed that
     * VideoListFetcher sends before starting the request.
     */
    @Override
    public void onFailure(int statusCode,  Header[] headers, byte[] raw, Throwable throwable) {
        // the body is null when no response arrived
        if (raw != null) {
            Logger.log(VideoListFetcher.class,new String(raw));
        }
    }

    @Override
    public void onSuccess(int statusCode,  Header[] headers, byte[] raw) {
        try {
            // With a null callback the body is not parsed at all.
            if (callback != null) {
                ArrayList<VideoBean> result = new ArrayList<>();
                VideoListParser parser = new VideoListParser();
                // The parser's results are copied into a new ArrayList, which is what the callback
                // receives.
                result.addAll(parser.parse(new JSONObject(new String(raw))));
                Logger.log(VideoListFetcher.class, "集合大小：" + result.size());
                callback.onLoaded(result);
            }
        }catch (JSONException e) {
            // When the body is not a JSON object, no result is delivered.
            e.printStackTrace();
        }
    }
}

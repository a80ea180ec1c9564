/*
 * Handles the HTTP response for one album's playlist. On success it parses the body's data object,
 * reads its playlist array into PlayItem objects, caches the raw body under the album key and
 * passes the list to the callback. On a failed request, or a body that cannot be parsed, the
 * callback instead gets whatever PlayListLoader.parsePlayList builds from that same cache entry.
 * An empty list also sets the loader's exhausted flag.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garlelio.song.mobile.beberhymes.bean.PlayItem;
import com.garlelio.song.mobile.beberhymes.listener.PlayListCallback;
import com.garlelio.song.mobile.beberhymes.util.DataCache;
import com.garlelio.song.mobile.bebeframework.util.Logger;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumPlaylistHandler extends AsyncHttpResponseHandler {
    private final PlayListCallback callback;
    private final DataCache cache;
    private final String albumKey ;
    /**
     * The shared loader that builds the cached fallback list and holds the exhausted flag that
     * onSuccess sets.
     */
    final PlayListLoader repository;

    AlbumPlaylistHandler(PlayListLoader repository,PlayListCallback callback,
                         DataCache cache, String key) {
        this.repository = repository;
        this.callback = callback;
        this.cache = cache;
        this.albumKey = key;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (callback != null) {
            callback.onLoaded(repository.parsePlayList(cache, albumKey));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.log(PlayListLoader.class, "拿网络");
        String result = new String(responseBody);
        Logger.log(PlayListLoader.class, "拉取专辑数据：" + albumKey);
        try {
            JSONObject json = new JSONObject(result);
            // The data field is parsed a second time as its own JSON object, and the playlist
            // array is read from inside it.
            json = new JSONObject(json.getString("data"));
            List<PlayItem> info = JSON.parseArray(json.getString("playlist"),PlayItem.class);
            // The raw body is cached under the album key once it parses; the lifetime argument
            // is 60*60*24*30 = 2,592,000.
            cache.save(albumKey, result, 60 * 60* 24 * 30);
            if (callback != null) {
                // An empty playlist is still delivered, but it first sets exhausted on the shared
                // PlayListLoader. That flag stays set for later calls on the same loader.
                if (info.size() == 0) {
                    repository.exhausted = true;
                }
                callback.onLoaded(info);
            }
            return;
        }catch (JSONException e){
            e.printStackTrace();
            // A body that is not JSON, or that lacks data or playlist, is handled as a failed
            // request, so the callback still receives the list rebuilt from the cache.
            onFailure(statusCode, headers, responseBody, e);
        }
    }
}

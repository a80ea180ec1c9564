/*
 * Handles the configuration response. It parses the body as JSON, caches the raw body under
 * UrlFactory.configUrl, converts the data field into a ConfigBean and passes it to the callback. A
 * failed request or an unparsable body never reaches the callback.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.ConfigBean;
import com.garlelio.song.mobile.beberhymes.listener.ConfigCallback;
import com.garlelio.song.mobile.beberhymes.util.DataCache;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigFetchHandler extends AsyncHttpResponseHandler {
    final ConfigFetcher fetcher;
    private final ConfigCallback callback;
    private final DataCache cache;

    ConfigFetchHandler(ConfigFetcher fetcher, DataCache cache, ConfigCallback callback) {
        this.fetcher = fetcher;
        this.cache = cache;
        this.callback = callback;
    }

    /**
     * Nothing is reported on a failed request. The only signal the caller has had is the onFailed
     * that ConfigFetcher sends before starting the request.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject json = new JSONObject(new String(responseBody));
            String data = json.getString("data");
            // Cached once parsed, so a malformed body keeps the earlier copy; no lifetime argument.
            cache.save(UrlFactory.configUrl, new String(responseBody));
            ConfigBean info = JSON.parseObject(data, ConfigBean.class);
            // The callback is not null-checked here, so ConfigFetcher's caller must always supply
            // one.
            callback.onLoaded(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

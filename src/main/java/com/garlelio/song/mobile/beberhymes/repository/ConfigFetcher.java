/*
 * Loads the app configuration into a ConfigBean. When the device is online it requests
 * UrlFactory.configUrl through ConfigFetchHandler, which caches the response under that URL. When
 * offline it parses the cached copy stored under the same key. Both paths expect a JSON object
 * whose data field holds the configuration.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.mobile.beberhymes.bean.ConfigBean;
import com.garlelio.song.mobile.beberhymes.listener.ConfigCallback;
import com.garlelio.song.mobile.beberhymes.listener.ConfigLoader;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.DataCache;
import com.garlelio.song.mobile.beberhymes.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取配置信息的仓库
 */

public class ConfigFetcher implements ConfigLoader {
    @Override
    public void loadConfig(Context context, ConfigCallback callback) {

        // onFailed is called on every load, before either path runs. onLoaded follows only if
        // configuration data is actually obtained.
        callback.onFailed();

        DataCache cache = DataCache.getInstance(context);
        if (NetworkUtil.isConnected(context)) {
            AsyncHttpClient client = new AsyncHttpClient();
            // Allows up to three retries; the timeout argument is passed as 0.
            client.setMaxRetriesAndTimeout(3,0);
            client.get(UrlFactory.configUrl,
                    new ConfigFetchHandler(this, cache, callback));
        } else  {
            // 从缓存获取
            try {
                String result = cache.get(UrlFactory.configUrl);
                // When nothing is cached, an offline load ends after onFailed without any
                // onLoaded.
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    String data = json.getString("data");
                    ConfigBean info = JSON.parseObject(data, ConfigBean.class);
                    callback.onLoaded(info);
                }
            } catch (JSONException e) {
                // A cached body that cannot be parsed also ends the load without onLoaded.
                e.printStackTrace();
            }
        }

    }

}

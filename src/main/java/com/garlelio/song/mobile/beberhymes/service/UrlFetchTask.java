package com.garlelio.song.mobile.beberhymes.service;

import com.garlelio.song.http.ApiClient;
import com.garlelio.song.http.config.HttpConfig;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

import java.util.HashMap;

class UrlFetchTask implements Runnable {
    final MediaPlayerService service;

    UrlFetchTask(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        HttpConfig.setEnabled(true);
        if (UrlFactory.config == null) {
            // When UrlFactory.config is not set, response caching is turned off.
            ApiClient.setCacheFile(false);
        } else {
            ApiClient.setCacheFile(UrlFactory.config.isCacheFile());
        }
        ApiClient client = new ApiClient(service.getApplicationContext());
        HashMap<String, String> result = client
                .getVideoInfo(String.valueOf(service.playlist.get(UrlFactory.playIndex).getId()));
        String url = null;
        if (result != null) {
            url = result.get("playurl");
            url = url.replace("file://", "");
        } else {
            // A failed lookup still calls playUrl, passing an empty string.
            url = "";
        }
        service.playUrl(url);
    }

}

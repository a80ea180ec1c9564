/*
 * Pages through home recommendations ten items at a time. Each load advances a page counter unless
 * an earlier empty page set noMoreData, then builds the page URL. It first reports the cached copy
 * for that URL through onFailed. Offline, it delivers that cache again through onLoaded; online,
 * it requests the page through HomeRecommendFetchHandler. The URL doubles as the cache key, so
 * each page is cached separately in the same data-array JSON shape.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.HomeRecommendBean;
import com.garlelio.song.mobile.beberhymes.listener.HomeRecommendCallback;
import com.garlelio.song.mobile.beberhymes.listener.HomeRecommendLoader;
import com.garlelio.song.mobile.beberhymes.util.DataCache;
import com.garlelio.song.mobile.beberhymes.util.NetworkUtil;
import com.garlelio.song.mobile.bebeframework.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页推荐仓库类
 */
public class HomeRecommendFetcher implements HomeRecommendLoader {
    /**
     * 请求网络时的页数
     */
    private int page = 0;
    /**
     * 无更多数据
     */
    boolean noMoreData;

    /**
     * Returns a new list parsed from the cached body's data array. It returns null when the URL
     * has no cache entry or the cached JSON cannot be parsed.
     */
    List<HomeRecommendBean> loadFromCache(DataCache cache, String url) {

        try {
            String rawString = cache.get(url);
            if (rawString == null) return null;
            Logger.log(HomeRecommendFetcher.class,"拿缓存");
            JSONObject object = new JSONObject(rawString);
            List<HomeRecommendBean> info = JSON.parseArray(object.getString("data"), HomeRecommendBean.class);
            Logger.log(HomeRecommendFetcher.class,info.toString());
            List<HomeRecommendBean> result = new ArrayList<>();
            for (int i = 0; i < info.size(); i++) {
                result.add(info.get(i));
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void loadHomeRecommend(Context context, HomeRecommendCallback callback) {
        DataCache cache = DataCache.getInstance(context);
        // The page starts at 0, so the first call requests page 1 and the second page 2. Once
        // noMoreData is set the counter stops, and every later call re-requests the last page.
        // Nothing in this class clears the flag.
        if (!noMoreData) {
            page ++;
        }
        String url= UrlFactory.getHomeRecommendUrl(page,10);
        Logger.log(HomeRecommendFetcher.class,"拉取推荐链接：" + url);
        // An empty or null URL ends the load before any callback is made.
        if( url == null || "".equals(url) ) {
            return;
        }
        // The cached list, which may be null, is reported through onFailed before any network work
        // happens.
        if (callback != null)
            callback.onFailed(loadFromCache(cache, url));

        if (!NetworkUtil.isConnected(context)) {

            if (callback != null) {

                // Offline, the same cached list is delivered a second time, now through onLoaded.
                callback.onLoaded(loadFromCache(cache, url));
            }

        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            // Allows up to three retries; the timeout argument is 3000.
            client.setMaxRetriesAndTimeout(3,3000);
            try {
                client.get(url, new HomeRecommendFetchHandler(this, callback,cache, url));
            } catch (Exception e) {
                // If starting the request throws, the callback receives null. The callback is not
                // null-checked on this path.
                callback.onLoaded(null);
            }
        }
    }
}

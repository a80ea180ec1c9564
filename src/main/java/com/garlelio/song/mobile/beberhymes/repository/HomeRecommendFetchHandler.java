/*
 * Handles the response for one page of home recommendations. The body's data array is parsed into
 * HomeRecommendBean items, the raw body is cached under the request URL, and a copy of the list
 * goes to the callback. A failed request, or a body that cannot be parsed, falls back to
 * HomeRecommendFetcher.loadFromCache for the same URL. An empty page sets the fetcher's noMoreData
 * flag, which stops its page counter from advancing.
 */
package com.garlelio.song.mobile.beberhymes.repository;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garlelio.song.mobile.beberhymes.bean.HomeRecommendBean;
import com.garlelio.song.mobile.beberhymes.listener.HomeRecommendCallback;
import com.garlelio.song.mobile.beberhymes.util.DataCache;
import com.garlelio.song.mobile.bebeframework.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class HomeRecommendFetchHandler extends AsyncHttpResponseHandler {
    private final HomeRecommendCallback callback;
    private final DataCache cache;
    /**
     * Serves as both the request address and the cache key for this page.
     */
    private final String url ;
    final HomeRecommendFetcher repository;

    HomeRecommendFetchHandler(HomeRecommendFetcher repository,
                              HomeRecommendCallback callback,
                              DataCache cache, String url) {
        this.repository= repository;
        this.callback = callback;
        this.cache = cache;
        this.url = url;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (callback != null) {
            // loadFromCache returns null when nothing is cached or the cached body cannot be
            // parsed, so the callback may receive null here.
            callback.onLoaded(repository.loadFromCache(cache, url));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.log(HomeRecommendFetcher.class,"拿网络");
        String result = new String(responseBody);
        try {
            JSONObject json = new JSONObject(new String(responseBody));
            List<HomeRecommendBean> info=JSON.parseArray(json.getString("data"),HomeRecommendBean.class);
            // Cached once parsed, so an unparsable body keeps the earlier copy.
            cache.save(url,result);


            if (callback != null) {
                // The parsed list is copied element by element into a new ArrayList before
                // delivery.
                List<HomeRecommendBean> items = new ArrayList<>();
                for (int i = 0; i < info.size(); i++) {
                    items.add(info.get(i));
                }
                // For example, a response of {"data":[]} gives zero items and sets noMoreData. The
                // next loadHomeRecommend then keeps the same page number instead of moving on.
                if (items.size() == 0) {
                    repository.noMoreData = true;
                }
                callback.onLoaded(items);
            }
            Logger.log(HomeRecommendFetcher.class,"拉取推荐数据："+info.toString());
            return;
        }catch (JSONException e){
            // Reached when the body is not JSON or has no data field.
            e.printStackTrace();
            // An unparsable body ends the load as a failed request does.
            onFailure(statusCode, headers, responseBody, e);
        }

    }
}

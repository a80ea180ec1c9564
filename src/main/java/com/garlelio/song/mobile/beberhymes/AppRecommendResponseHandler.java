/*
 * Handles the HTTP reply for the app recommendation list. On failure it only hides the loading
 * view and leaves any earlier recommendations in place. On success it parses the body with
 * AppRecommendParser, drops the entry whose package name matches this app, replaces the activity's
 * recommendations with the rest and tells the adapter to redraw.
 */
package com.garlelio.song.mobile.beberhymes;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.garlelio.song.mobile.beberhymes.bean.AppRecommendBean;
import com.garlelio.song.mobile.beberhymes.parser.AppRecommendParser;

import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

class AppRecommendResponseHandler extends AsyncHttpResponseHandler {
    final AppRecommendationActivity activity;

    AppRecommendResponseHandler(AppRecommendationActivity appRecommendationActivity) {
        this.activity = appRecommendationActivity;
    }

    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.activity.loadingView.hide();
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        AppRecommendParser appRecommendParser = new AppRecommendParser(this.activity);
        // Cleared before the new entries are added, so they replace the old list rather than being
        // appended to it.
        this.activity.recommendations.clear();
        this.activity.loadingView.hide();
        List parseAppList = appRecommendParser.parseAppList(responseBody);
        // Leave this app itself out of the recommendations
        Iterator it = parseAppList.iterator();
        while (it.hasNext()) {
            AppRecommendBean appRecommendBean = (AppRecommendBean) it.next();
            // trim lets a package name with surrounding spaces still match. Only the first match
            // is removed, and the loop stops right after the removal so the iterator is never
            // advanced past the change to the list.
            if (appRecommendBean.packageName.trim().equals(this.activity.getPackageName())) {
                parseAppList.remove(appRecommendBean);
                break;
            }
        }
        this.activity.recommendations.addAll(parseAppList);
        this.activity.adapter.notifyDataSetChanged();
    }
}

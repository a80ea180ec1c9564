/*
 * Acts on a tap on a home recommendation by its recommend type. Type 2 opens AlbumDetailActivity
 * with the item's playlist details. Type 3 fetches the item's playlist and lets
 * HomeRecommendResponseHandler start playback. Other types do nothing. It reaches context,
 * loadingView and isNetworkAvailable through the HomeRecommendAdapter that built it.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.AlbumDetailActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.HomeRecommendBean;

class HomeRecommendClickListener implements View.OnClickListener {

    final HomeRecommendAdapter adapter;
    private final HomeRecommendBean bean;

    HomeRecommendClickListener(HomeRecommendAdapter adapter, HomeRecommendBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        switch (bean.getRecommend_type()) {
            case 2: {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(adapter.context, AlbumDetailActivity.class));
                // Without item info, the activity still opens, just with no extras.
                if (bean.getItem_info() != null) {
                    intent.putExtra("playlist", String.valueOf(bean.getItem_info().getPlaylist_id()));
                    intent.putExtra("album_name", bean.getItem_info().getName());
                    intent.putExtra("album_description", bean.getItem_info().getDiscription());
                    // The icon URL extra is added only when an icon object exists.
                    if (bean.getItem_info().getIcon() != null) {
                        intent.putExtra("album_icon_url", bean.getItem_info().getIcon().getUrl());
                    }
                }
                // The is_from_home_page flag is committed synchronously before the activity
                // starts.
                adapter.context.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE).edit().putBoolean("is_from_home_page", true).commit();
                adapter.context.startActivity(intent);
                break;
            }
            case 3: {
                // Only type 3 needs the network. Without any connected network a toast shows and
                // nothing else happens.
                if (!adapter.isNetworkAvailable(adapter.context)) {
                    CustomToast customToast = new CustomToast(adapter.context);
                    customToast.setText(R.string.no_internet_error);
                    customToast.show();
                    return;
                }
                // The loading view is hidden again when HomeRecommendResponseHandler gets the reply.
                if (bean.getItem_info() != null) {
                    adapter.loadingView.show();
                    new AsyncHttpClient().get(UrlFactory.getPlaylistUrl(bean.getItem_info().getPlaylist_id()), new HomeRecommendResponseHandler(this, bean));
                }
                break;
            }
        }
    }
}

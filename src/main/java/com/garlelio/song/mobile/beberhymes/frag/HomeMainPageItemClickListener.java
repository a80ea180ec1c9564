/*
 * Reacts to taps on the home page's top grid, choosing an action by the type of the tapped
 * BannerItem. A link banner either opens PromotionActivity with its href or, when it is
 * downloadable, starts an ApkDownloadTask. A rhyme banner fetches its playlist with
 * AsyncHttpClient and passes the reply to BannerPlayHandler, or shows a no-internet toast when
 * offline. An album banner sets the is_from_home_page preference and then opens
 * AlbumDetailActivity with the album's details.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.AlbumDetailActivity;
import com.garlelio.song.mobile.beberhymes.PromotionActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.BannerAlbumBean;
import com.garlelio.song.mobile.beberhymes.bean.BannerLinkBean;
import com.garlelio.song.mobile.beberhymes.bean.BannerRhymeBean;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;
import com.garlelio.song.mobile.beberhymes.util.ApkDownloadTask;

/**
 * 顶部宫格点击监听器
 */
class HomeMainPageItemClickListener implements AdapterView.OnItemClickListener {

    final HomeMainPageFrag mainFrag;//Fragment

    HomeMainPageItemClickListener(HomeMainPageFrag f)
    {
        mainFrag = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes gridItems directly, so that list must be in the same order
        // as the grid.
        BannerItem bannerItem = mainFrag.gridItems.get(position);
        // A banner type with no case here is ignored.
        switch (bannerItem.getBannerType()) {
            case BANNER_LINK:
                Intent linkIntent = new Intent(mainFrag.getActivity(), PromotionActivity.class);
                // The cast depends on getBannerType matching the bean's actual class; a mismatch
                // throws ClassCastException.
                BannerLinkBean bannerLinkBean = (BannerLinkBean) bannerItem;
                if (!bannerLinkBean.isDownloadable) {
                    linkIntent.putExtra("promotion_url", bannerLinkBean.href);
                    mainFrag.getActivity().startActivity(linkIntent);
                } else {
                    ApkDownloadTask downloadTask = new ApkDownloadTask(mainFrag.getActivity());
                    // Each setter returns the task, so the settings are chained before execute.
                    downloadTask.setApkUrl(bannerLinkBean.apkUrl).setIconUrl(bannerLinkBean.apkIcon).setFileName(bannerLinkBean.title).execute();
                }
                break;
            case BANNER_RHYME:
                // Connectivity is checked first, so no request is sent while offline.
                if (mainFrag.isNetworkAvailable()) {
                    BannerRhymeBean bannerRhymeBean = (BannerRhymeBean) bannerItem;
                    AsyncHttpClient httpClient = new AsyncHttpClient();
                    // The playlist id is converted to a string for the URL; BannerPlayHandler
                    // receives both this listener and the bean.
                    httpClient.get(UrlFactory.getPlaylistUrl(String.valueOf(bannerRhymeBean.playListId)), new BannerPlayHandler(this, bannerRhymeBean));
                } else {
                    CustomToast toast = new CustomToast(mainFrag.getActivity());
                    toast.setText(R.string.no_internet_error);
                    toast.show();
                }
                break;
            case BANNER_ALBUM:
                Intent albumIntent = new Intent();
                BannerAlbumBean bannerAlbumBean = (BannerAlbumBean) bannerItem;
                ComponentName componentName = new ComponentName(mainFrag.getActivity(), AlbumDetailActivity.class);
                albumIntent.setComponent(componentName);
                // The album's playlist id is passed as a string extra, not as an int.
                albumIntent.putExtra("playlist", String.valueOf(bannerAlbumBean.playListId));
                albumIntent.putExtra("album_name", bannerAlbumBean.title);
                albumIntent.putExtra("album_description", bannerAlbumBean.itemDesc);
                albumIntent.putExtra("album_icon_url", bannerAlbumBean.itemIcon);
                // commit writes the flag synchronously, so it is stored before the album screen is
                // started.
                mainFrag.getActivity().getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE).edit().putBoolean("is_from_home_page", true).commit();
                mainFrag.getActivity().startActivity(albumIntent);
                break;
        }
    }
}

/*
 * Handles a tap on a home banner according to the banner's type. A link either starts an APK
 * download or opens PromotionActivity with its URL, a rhyme fetches its playlist and hands the
 * reply to BannerRhymeResponseHandler, and an album opens AlbumDetailActivity. It reads context,
 * progressBar and isNetworkAvailable from the HomeBannerAdapter that created it. It casts the item
 * to the bean class that matches its type, so each type value must come with that class. Any other
 * type does nothing.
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
import com.garlelio.song.mobile.beberhymes.PromotionActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.BannerAlbumBean;
import com.garlelio.song.mobile.beberhymes.bean.BannerLinkBean;
import com.garlelio.song.mobile.beberhymes.bean.BannerRhymeBean;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;
import com.garlelio.song.mobile.beberhymes.util.ApkDownloadTask;

class BannerClickListener implements View.OnClickListener {

    final HomeBannerAdapter adapter;
    private final BannerItem bannerItem;

    BannerClickListener(HomeBannerAdapter adapter, BannerItem bannerItem) {
        this.adapter = adapter;
        this.bannerItem = bannerItem;
    }

    @Override
    public void onClick(View v) {
        switch (bannerItem.getBannerType()) {
            case BANNER_LINK: {
                Intent intent = new Intent(adapter.context, PromotionActivity.class);
                BannerLinkBean bannerLinkBean = (BannerLinkBean) bannerItem;
                // Downloadable links never open the promotion page. Instead, the APK's URL, its
                // icon URL and the title, used as the file name, go to ApkDownloadTask.
                if (bannerLinkBean.isDownloadable) {
                    ApkDownloadTask downloadTask = new ApkDownloadTask(adapter.context);
                    downloadTask.setApkUrl(bannerLinkBean.apkUrl).setIconUrl(bannerLinkBean.apkIcon)
                            .setFileName(bannerLinkBean.title).execute();
                } else {
                    intent.putExtra("promotion_url", bannerLinkBean.href);
                    adapter.context.startActivity(intent);
                }
                break;
            }
            case BANNER_RHYME: {
                // Only this branch checks connectivity. Without any connected network a toast is
                // shown and no request is made.
                if (!adapter.isNetworkAvailable(adapter.context)) {
                    CustomToast customToast = new CustomToast(adapter.context);
                    customToast.setText(R.string.no_internet_error);
                    customToast.show();
                    return;
                }
                // The progress bar is hidden again when BannerRhymeResponseHandler gets the reply.
                adapter.progressBar.setVisibility(View.VISIBLE);
                BannerRhymeBean bannerRhymeBean = (BannerRhymeBean) bannerItem;
                // The playlist id is turned into a string for the URL, and the reply opens the
                // player at this banner's item.
                new AsyncHttpClient().get(
                        UrlFactory.getPlaylistUrl(String.valueOf(bannerRhymeBean.playListId)),
                        new BannerRhymeResponseHandler(this, bannerRhymeBean));
                break;
            }
            case BANNER_ALBUM: {
                Intent intent = new Intent();
                BannerAlbumBean bannerAlbumBean = (BannerAlbumBean) bannerItem;
                intent.setComponent(new ComponentName(adapter.context, AlbumDetailActivity.class));
                // The extras carry the playlist id as a string, plus the title, description and
                // icon URL for the detail screen.
                intent.putExtra("playlist", String.valueOf(bannerAlbumBean.playListId));
                intent.putExtra("album_name", bannerAlbumBean.title);
                intent.putExtra("album_description", bannerAlbumBean.itemDesc);
                intent.putExtra("album_icon_url", bannerAlbumBean.itemIcon);
                // The is_from_home_page flag is written with commit, so it is stored synchronously
                // before AlbumDetailActivity starts.
                adapter.context.getSharedPreferences(BaseApplication.packageName,
                        Context.MODE_PRIVATE).edit().putBoolean("is_from_home_page", true).commit();
                adapter.context.startActivity(intent);
                break;
            }
            default: {
                break;
            }
        }
    }
}

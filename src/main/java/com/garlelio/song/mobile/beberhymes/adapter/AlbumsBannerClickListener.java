/*
 * Click handler of one home-page banner slide, which acts by the slide's type. An album opens
 * AlbumDetailActivity with its id, title, description and icon. A rhyme shows the adapter's
 * progress bar and requests the playlist asynchronously, passing the reply to
 * PlaylistResponseHandler. A link opens PromotionActivity on its href. Each case casts the banner
 * to the bean class matching its type.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.AlbumDetailActivity;
import com.garlelio.song.mobile.beberhymes.PromotionActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.BannerAlbumBean;
import com.garlelio.song.mobile.beberhymes.bean.BannerLinkBean;
import com.garlelio.song.mobile.beberhymes.bean.BannerRhymeBean;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;

/**
 * 描述：首页幻灯片的点击监听类
 */
class AlbumsBannerClickListener implements View.OnClickListener {
    final AlbumsBannerAdapter adapter;
    private final BannerItem banner;

    AlbumsBannerClickListener(AlbumsBannerAdapter adapter, BannerItem banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // A banner type with no case here does nothing on click.
        switch (banner.getBannerType())
        {
            //点击专辑时，进入该专辑的具体视频列表
            case BANNER_ALBUM:
                Intent intent=new Intent();
                // Valid only if every banner reporting BANNER_ALBUM is a BannerAlbumBean;
                // otherwise this throws ClassCastException.
                BannerAlbumBean  banneralbum = (BannerAlbumBean ) banner;
                ComponentName comp = new ComponentName(adapter.context, AlbumDetailActivity.class);
                intent.setComponent(comp);
                // The id travels as a string, e.g. playListId 42 becomes "42", so the receiver has
                // to read a string extra.
                intent.putExtra("playlist", String.valueOf(banneralbum.playListId));
                intent.putExtra("album_name", banneralbum.title);
                intent.putExtra("album_description", banneralbum.itemDesc);
                intent.putExtra("album_icon_url", banneralbum.itemIcon);
                // commit writes the flag synchronously, so it is already stored when the detail
                // screen starts.
                adapter.context.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("is_from_home_page",true)
                        .commit();
                adapter.context.startActivity(intent);
                break;
            //点击在线播放时，进入播放页面
            case BANNER_RHYME:
                // The progress bar goes up before the request is sent.
                adapter.progressBar.setVisibility(View.VISIBLE);//显示进度条
                final BannerRhymeBean  rhymeBean = (BannerRhymeBean ) banner;
                // The request runs asynchronously; this method returns at once and the handler
                // also gets the rhyme bean.
                new AsyncHttpClient().get(UrlFactory.getPlaylistUrl(String.valueOf(rhymeBean.playListId)),new PlaylistResponseHandler(this,rhymeBean));
                break;
            //如果点击的是个超链接则进去处于推广促销的界面
            case BANNER_LINK:
                Intent promotionIntent=new Intent(adapter.context, PromotionActivity.class);
                promotionIntent.putExtra("promotion_url", ((BannerLinkBean) banner).href);
                adapter.context.startActivity(promotionIntent);
                break;
        }

    }


}

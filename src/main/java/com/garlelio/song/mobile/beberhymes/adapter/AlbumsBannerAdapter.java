/*
 * Pages through pre-inflated banner views for a ViewPager, filling each with the image of the
 * album at the same index when the page is created. The views list and the albums list are
 * parallel by position, so albums must hold at least as many entries as views. Each page view is
 * its own key, and a click on its image goes to an AlbumsBannerClickListener built with this
 * adapter and that album.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;

import java.util.ArrayList;

public class AlbumsBannerAdapter extends PagerAdapter {

    private ArrayList<BannerItem> albums;
    private ArrayList<View> views;
    private ImageLoader imageLoader;
    ProgressBar progressBar;
    Context context;

    public AlbumsBannerAdapter(Context context, ArrayList<View> views, ArrayList<BannerItem> albums, ProgressBar progressBar) {
        this.context = context;
        this.views = views;
        this.albums = albums;
        this.progressBar = progressBar;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return (views != null ? views.size() : 0);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = views.get(position);
        container.addView(view);
        ImageView bannerImage = (ImageView) view.findViewById(R.id.home_main_frag_banner_item);
        final BannerItem album = albums.get(position);
        // The options are rebuilt on every call. resetViewBeforeLoading clears the old image
        // first, and RGB_565 with IN_SAMPLE_INT decoding keeps the bitmap smaller in memory.
        DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(false)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Loads by the album's icon URL straight into the ImageView, using both the memory and the
        // disc cache.
        imageLoader.displayImage(album.getIconUrl(), bannerImage, bannerOptions);
        bannerImage.setOnClickListener(new AlbumsBannerClickListener(this, album));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

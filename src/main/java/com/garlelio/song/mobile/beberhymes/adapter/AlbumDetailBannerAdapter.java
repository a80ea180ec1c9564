/*
 * Pages through a fixed list of ready-made views for a ViewPager. Each page's view is added to the
 * container when it is instantiated, returned as its own key, and removed again when destroyed, so
 * isViewFromObject is an identity check.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class AlbumDetailBannerAdapter extends PagerAdapter {

    private ArrayList<View> banners;

    public AlbumDetailBannerAdapter(ArrayList<View> banners) {
        this.banners = banners;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(banners.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return (banners == null ? 0 : banners.size());
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(banners.get(position));
        return banners.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

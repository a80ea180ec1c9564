/*
 * Drives an endlessly scrolling home banner ViewPager over a small set of reused views. Each page
 * position is wrapped onto the views list, that view is moved to the front of the container, and
 * the banner at the same index supplies its image and click handling. Images are fetched with
 * loadImage and set by BannerImageLoadingListener. Clicks go to BannerClickListener, which reads
 * context, progressBar and isNetworkAvailable from this adapter.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;

import java.util.ArrayList;

public class HomeBannerAdapter extends PagerAdapter {

    private ArrayList<BannerItem> banners;
    private ArrayList<View> views;
    private ImageLoader imageLoader;
    /**
     * Package-visible so that BannerClickListener and BannerRhymeResponseHandler can show and hide
     * it around playlist requests.
     */
    ProgressBar progressBar;
    Context context;

    public HomeBannerAdapter(Context context, ArrayList<View> views, ArrayList<BannerItem> banners, ProgressBar progressBar) {
        this.context = context;
        this.views = views;
        this.banners = banners;
        this.progressBar = progressBar;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a null array from the system counts
     * as no network.
     */
    protected boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Views are never removed here. Instead, instantiateItem detaches a view before adding it
     * again, which lets the same view serve many wrapped positions.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


    // Endless paging: positions wrap around the views list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        if (views.size() == 0 || banners.size() == 0)
            return view;
        // Example: with 3 views, position 7 maps to 7 % 3 = 1.
        final int localPosition = position % views.size();
        view = views.get(localPosition);
        // Calling removeView before addView keeps a reused view from being added while it still
        // has this parent.
        container.removeView(view);
        container.addView(view, 0);
        ImageView bannerImage = (ImageView) view.findViewById(R.id.home_main_frag_banner_item);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // When there are more views than banners, for example 3 views and 2 banners, localPosition
        // 2 gets no image and no click listener.
        if (banners.size() - 1 < localPosition) {
            return view;
        }
        final BannerItem banner = banners.get(localPosition);
        DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(false)
                .resetViewBeforeLoading(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The image is decoded for a target size of 376 by 200, and the listener sets it on
        // bannerImage.
        imageLoader.loadImage(banner.getIconUrl(), new ImageSize(376, 200), bannerOptions, new BannerImageLoadingListener(this, bannerImage));
        bannerImage.setOnClickListener(new BannerClickListener(this, banner));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}

/*
 * Lists home recommendations. Each row shows a numbered title, a category, a HOT or NEW tag, a
 * category ring and an image. Items are held in an internal list that callers fill with addItems
 * and empty with clear; neither method notifies the list view, so callers must do that. Each row's
 * click goes to a HomeRecommendClickListener, which uses this adapter's context, loadingView and
 * isNetworkAvailable.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.bean.HomeRecommendBean;
import com.garlelio.song.mobile.beberhymes.util.ViewHelper;
import com.sun.fragment.ui.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends BaseAdapter {

    /**
     * Starts empty, and only addItems and clear change it.
     */
    private List<HomeRecommendBean> items = new ArrayList<HomeRecommendBean>();

    private ImageLoader imageLoader = ImageLoader.getInstance();

    Context context;
    LoadingView loadingView;

    public HomeRecommendAdapter(Context context, LoadingView loadingView) {
        this.context = context;
        this.loadingView = loadingView;
    }

    public HomeRecommendBean getRecommendBean(int position) {
        // Throws for a position outside the list rather than returning null.
        return (items != null ? items.get(position) : null);
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<HomeRecommendBean> items) {
        // Items already present by equals are skipped, so adding the same page twice leaves one
        // copy. Each check scans the whole list.
        for (HomeRecommendBean item : items) {
            if (!this.items.contains(item)) {
                this.items.add(item);
            }
        }
    }

    /**
     * Returns true when any network reports CONNECTED; a null array counts as no network.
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

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getRecommendBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        View view = convertview;
        if (view == null) {
            // The view is inflated with no parent, and ViewHelper.findView is used for every child
            // lookup.
            view = View.inflate(context,
                    R.layout.homerecommen_item_layout, null);
        }
        ImageView songImage = (ImageView) ViewHelper.findView(view, R.id.recentlyplay_img);
        TextView title = (TextView) ViewHelper.findView(view, R.id.name);
        TextView tagText = (TextView) ViewHelper.findView(view, R.id.tag_text);
        ImageView ringImage = (ImageView) ViewHelper.findView(view, R.id.ring);
        TextView albumText = (TextView) ViewHelper.findView(view, R.id.album_name);
        HomeRecommendBean bean = getRecommendBean(position);
        // Without item info, the title, category, tag and ring are not set, and only the image and
        // the click are bound.
        if (bean.getItem_info() != null) {
            // Numbering is one-based; for example, position 2 shows "3. " before the title.
            title.setText(new StringBuilder(String.valueOf(position + 1)).append(". ").append(bean.getRecommend_title()).toString());
            albumText.setText(bean.getItem_info().getErge_category());
            // HOT wins when an item is both hot and new, and an item that is neither hides the
            // tag.
            if (bean.getItem_info().isHot()) {
                tagText.setText("HOT");
                tagText.setVisibility(View.VISIBLE);
            } else if (bean.getItem_info().isIsnew()) {
                tagText.setText("NEW");
                tagText.setVisibility(View.VISIBLE);
            } else {
                tagText.setVisibility(View.GONE);
            }
            // Each of the four category strings picks a ring drawable, and any other category sets
            // none.
            String category = bean.getItem_info().getErge_category();
            if ("贝瓦儿歌".equals(category)) {
                ringImage.setBackgroundResource(R.drawable.shape_green_ring);
            } else if ("儿童故事".equals(category)) {
                ringImage.setBackgroundResource(R.drawable.shape_red_ring);
            } else if ("小学堂".equals(category)) {
                ringImage.setBackgroundResource(R.drawable.shape_yellow_ring);
            } else if ("动画片".equals(category)) {
                ringImage.setBackgroundResource(R.drawable.shape_blue_ring);
            }
        }
        // The image loads with no display options passed.
        imageLoader.displayImage(bean.getRecommend_pic(), songImage);
        // A new listener is created on every bind, which ties the click to this row's current
        // bean.
        view.setOnClickListener(new HomeRecommendClickListener(this, bean));
        return view;
    }
}

/*
 * Shows recommended apps, one row per AppRecommendBean, with an icon loaded through the shared
 * ImageLoader, a title, a digest and a download button. getView inflates a row only when no
 * recycled view is passed in. It caches the row's child views in an AppRecommendViewHolder stored
 * as the view tag. Every bind attaches a new AppRecommendClickListener for the current item.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.bean.AppRecommendBean;

import java.util.ArrayList;

/**
 * 描述：应用推荐列表的适配器
 */
public class AppRecommendAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private final String className=getClass().getSimpleName();
    /**
     * Kept by reference exactly as the constructor received it; a null list makes getCount report
     * zero rows.
     */
    private ArrayList<AppRecommendBean> recommendations;
    private ImageLoader imageLoader=ImageLoader.getInstance();
    /**
     * Package-visible so AppRecommendClickListener can start activities and build toasts from it.
     */
    Context context;

    public AppRecommendAdapter(Context context,ArrayList<AppRecommendBean> recommendations){
        this.context=context;
        this.recommendations=recommendations;
    }

    @Override
    public int getCount() {
        return recommendations!=null?recommendations.size():0;
    }

    @Override
    public Object getItem(int i) {
        return recommendations!=null?recommendations.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id only identifies an app while the list order
        // stays the same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AppRecommendViewHolder holder;
        // A null view means nothing can be recycled; a recycled row already carries its holder, so
        // the findViewById lookups run once per inflated row.
        if(view==null){
            holder=new AppRecommendViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.app_recommend_item_layout,null);
            holder.icon=(ImageView)view.findViewById(R.id.app_icon);
            holder.description=(TextView)view.findViewById(R.id.app_description);
            holder.title=(TextView)view.findViewById(R.id.app_title);
            holder.downloadButton=(TextView)view.findViewById(R.id.app_download);
            view.setTag(holder);
        }
        holder = (AppRecommendViewHolder) view.getTag();
        AppRecommendBean recommendation= (AppRecommendBean) getItem(i);
        imageLoader.displayImage(recommendation.picUrl,holder.icon);
        holder.title.setText(recommendation.title);
        holder.description.setText(recommendation.digest);
        // The listener is replaced on every bind, so a recycled row never keeps the url of the
        // item it showed before.
        holder.downloadButton.setOnClickListener(new AppRecommendClickListener(this,recommendation));
        return view;
    }
}

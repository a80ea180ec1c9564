/*
 * Shows the titles of banner items in a grid, reusing cell views through an ItemTextHolder kept in
 * each view's tag. Each of the first eight positions gets its own fixed text color.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;

import java.util.List;

public class ColorTitleAdapter extends BaseAdapter {

    private Context context;
    private List<BannerItem> titles;

    public ColorTitleAdapter(Context context, List<BannerItem> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, and getItem then returns null rather than throwing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles == null ? null : titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated without a parent, so the layout params of the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
            ItemTextHolder holder = new ItemTextHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }
        // Reading the holder back from the tag covers both new and recycled views with one path.
        ItemTextHolder holder = (ItemTextHolder) convertView.getTag();
        holder.nameText.setText(titles.get(position).getTitle());

        // Colors are ARGB literals chosen by position alone, so reordering the list moves titles
        // to other colors. Positions from 8 on get no color set here.
        if (position == 0) {
            holder.nameText.setTextColor(0xffff8729);
        } else if (position == 1) {
            holder.nameText.setTextColor(0xff8a509a);
        } else if (position == 2) {
            holder.nameText.setTextColor(0xfff58182);
        } else if (position == 3) {
            holder.nameText.setTextColor(0xff60a2e1);
        } else if (position == 4) {
            holder.nameText.setTextColor(0xff58d2d4);
        } else if (position == 5) {
            holder.nameText.setTextColor(0xff91d581);
        } else if (position == 6) {
            holder.nameText.setTextColor(0xffdaa003);
        } else if (position == 7) {
            holder.nameText.setTextColor(0xff000000);
        }
        return convertView;
    }

}

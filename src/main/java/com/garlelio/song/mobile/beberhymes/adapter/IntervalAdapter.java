/*
 * Lists rest-time intervals with a mark on the selected one, caching each row's views in an
 * IntervalViewHolder stored as the view tag. The adapter does not keep the selection itself. Every
 * bind reads the stored index from shared preferences, so calling notifyDataSetChanged after
 * saving a new index updates the marks.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;

public class IntervalAdapter extends BaseAdapter {

    private Context context;
    private int[] intervals;

    public IntervalAdapter(Context context, int[] intervals) {
        this.context = context;
        this.intervals = intervals;
    }

    @Override
    public int getCount() {
        return intervals != null ? intervals.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // The int is boxed to an Integer, and a null array gives null.
        return intervals != null ? intervals[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntervalViewHolder holder;
        if (convertView == null) {
            holder = new IntervalViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.interval_item_layout, null);
            holder.intervalText = (TextView) convertView.findViewById(R.id.interval);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.interval_is_selected);
            convertView.setTag(holder);
        } else {
            holder = (IntervalViewHolder) convertView.getTag();
        }
        // A zero interval shows a fixed label instead of the rest_time_interval format string
        // filled with the number.
        if (intervals[position] == 0) {
            holder.intervalText.setText("不限时长");
        } else {
            holder.intervalText.setText(context.getResources().getString(R.string.rest_time_interval, intervals[position]));
        }
        // Index 3 counts as selected when no rest_interval_index has been saved. The stored index
        // is compared with the row position, not with the interval value.
        if (context.getSharedPreferences(BaseApplication.packageName,
                Context.MODE_PRIVATE).getInt("rest_interval_index", 3) != position) {
            holder.selectedIcon.setBackgroundResource(R.drawable.interval_unselected);
        } else {
            holder.selectedIcon.setBackgroundResource(R.drawable.interval_selected);
        }
        return convertView;
    }

}

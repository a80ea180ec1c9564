/*
 * Backs a grid of keyword labels from a list of strings. It reuses each cell's view holder and
 * attaches a click listener that searches by the cell's position. A null list gives zero cells,
 * and getItemAt then returns null.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlelio.song.mobile.R;

import java.util.ArrayList;

class KeywordGridAdapter extends BaseAdapter {
	final RhymeRetrievalActivity activity;
	private final String tag = KeywordGridAdapter.class.getSimpleName();
	private ArrayList<String> keywords;
	private Context context;

	/**
	 * The list reference is kept as is, so later changes to it appear after notifyDataSetChanged;
	 * the raw type is assumed to hold strings.
	 */
	public KeywordGridAdapter(RhymeRetrievalActivity activity,Context context, ArrayList arrayList) {
		this.activity=activity;
		this.context = context;
		this.keywords = arrayList;
	}

	public String getItemAt(int position) {
		return keywords != null ? keywords.get(position) : null;
	}

	@Override
	public int getCount() {
		return keywords != null ? keywords.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeywordViewHolder holder;

		// A new cell is inflated once and its holder is stored as the view tag; recycled views
		// reuse that holder and skip findViewById.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_page_gridview_item_layout, null);
			holder = new KeywordViewHolder(this);
			
			holder.label = (TextView) convertView
					.findViewById(R.id.search_page_gv_item_name);

			convertView.setTag(holder);
		} else {
			holder = (KeywordViewHolder) convertView.getTag();
		}

		String keyword = getItemAt(position);
		holder.label.setText(keyword);
		// The listener is replaced on every bind because a recycled label may now show a different
		// position.
		holder.label.setOnClickListener(new KeywordClickListener(this, position));

		return convertView;
	}

}

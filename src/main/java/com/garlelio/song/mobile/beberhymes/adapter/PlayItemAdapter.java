/*
 * Shows PlayItem albums in a list. addItems appends items that are not already present, and
 * clearItems empties the backing list; neither notifies observers. getView fills a row with the
 * item's icon, name, description and a HOT or NEW tag. It also gives the more-info button a
 * PlayItemClickListener that opens the album.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.bean.PlayItem;
import com.garlelio.song.mobile.beberhymes.ui.CircleImageView;
import com.garlelio.song.mobile.beberhymes.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayItemAdapter extends BaseAdapter {

	private List<PlayItem> items = new ArrayList<PlayItem>();
	Context context;
	private ImageLoader imageLoader;

	public PlayItemAdapter(Context context, ImageLoader imageLoader, Handler handler) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public PlayItem getPlayItem(int position) {
		return items != null ? items.get(position) : null;
	}
	
	public void clearItems(){
		items.clear();
	}

	public void addItems(List<PlayItem> pitems) {
		// Duplicates are found with contains, so PlayItem equality decides. For example, adding
		// three items where one is already present grows the list by two.
		for (PlayItem item : pitems) {
			if(!this.items.contains(item))
				this.items.add(item);
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getPlayItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row comes back as it was left, so every field below is set again for the
		// current position.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_child_frag_listview_item, null);
		}
		CircleImageView iconImage = (CircleImageView) ViewHelper.get(convertView, R.id.albums_image);
		TextView nameText = (TextView) ViewHelper.get(convertView, R.id.name);
		TextView describeText = (TextView) ViewHelper.get(convertView, R.id.describe);
		TextView hotisnewText = (TextView) ViewHelper.get(convertView, R.id.tag_text);
		ImageButton moreinfo = (ImageButton) ViewHelper.get(convertView, R.id.moreinfo);
		final PlayItem item = getPlayItem(position);
		
		if (item != null) {
			if (item.getIcon() != null) {
				imageLoader.displayImage(item.getIcon().getUrl(), iconImage);
			}
			nameText.setText(item.getName());
			describeText.setText(item.getDiscription());
			// The tag is hidden first so a recycled row does not keep a previous item's tag. An
			// item that is both hot and new shows HOT.
			hotisnewText.setVisibility(View.GONE);
			if (item.isHot()) {
				hotisnewText.setVisibility(View.VISIBLE);
				hotisnewText.setText("HOT");
			} else if (item.isIsnew()) {
				hotisnewText.setVisibility(View.VISIBLE);
				hotisnewText.setText("NEW");
			}
			// A new listener is created on each bind to capture the current item, replacing the
			// one from the row's previous use.
			moreinfo.setOnClickListener(new PlayItemClickListener(this, item));
		}
		return convertView;
	}
}

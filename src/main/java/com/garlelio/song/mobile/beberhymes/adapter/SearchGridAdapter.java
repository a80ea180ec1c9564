/*
 * Shows video names in a grid. getView reuses a SearchGridViewHolder stored in the row's tag. A
 * click on a name goes through SearchGridClickListener, which starts playback of the whole list at
 * that position.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.ArrayList;

public class SearchGridAdapter extends BaseAdapter{
	Context context;
	ArrayList<VideoBean> videos;
	private final String tag = SearchGridAdapter.class.getSimpleName();
	
	public SearchGridAdapter(Context ctx,ArrayList<VideoBean> videos){
		this.context = ctx;
		this.videos = videos;
	}
	public VideoBean getVideo(int pos){
		// Throws for positions outside the list; the null check covers only a missing list.
		return videos != null ? videos.get(pos) : null;
	}

	@Override
	public int getCount() {
		return videos != null ? videos.size():0;
	}

	@Override
	public Object getItem(int pos) {
		return getVideo(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parentView) {
		SearchGridViewHolder holder;
		// On first inflation the row gets a new holder, which is stored as its tag. Recycled rows
		// take the holder from the tag instead of looking up the views again.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.search_page_gridview_item_layout, null);
			holder = new SearchGridViewHolder(this);
			holder.nameText = (TextView)convertView.findViewById(R.id.search_page_gv_item_name);
			convertView.setTag(holder);
		}else{
			holder = (SearchGridViewHolder)convertView.getTag();
		}
		final VideoBean vb = getVideo(pos);
		holder.nameText.setText(vb.getName());
		holder.nameText.setOnClickListener(new SearchGridClickListener(this,pos));
		return convertView;
	}
}

/*
 * Lists search results by name and turns them into a playlist on click. getView binds each
 * SearchResultBean to a recycled row whose whole container starts playback. toVideoBeans converts
 * the results into VideoBean objects for the player.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.bean.SearchResultBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter{
	Context context;
	private final String tag = this.getClass().getSimpleName();
	ArrayList<SearchResultBean> results;
	
	public SearchResultAdapter(Context ctx ,ArrayList<SearchResultBean> results){
		this.context = ctx;
		this.results = results;
	}

	/**
	 * Copies only the id, icon URL, MP4 URL and name, in list order, so index i of the results
	 * stays index i of the playlist. An empty list gives an empty playlist, and a null list
	 * throws.
	 */
	public static ArrayList<VideoBean> toVideoBeans(ArrayList<SearchResultBean> results){
		ArrayList<VideoBean> videos = new ArrayList<VideoBean>();
		for(SearchResultBean result : results){
			VideoBean video = new VideoBean();
			video.setId(result.id);
			video.setIconUrl(result.iconUrl);
			video.setMp4Url(result.mp4Url);
			video.setName(result.name);
			videos.add(video);
		}
		return videos;
	}
	
	@Override
	public int getCount() {
		return results != null ? results.size():0;
	}

	@Override
	public Object getItem(int pos) {
		return results != null ? results.get(pos):null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		SearchResultViewHolder holder;
		// The holder is built and stored as the row's tag only on first inflation; recycled rows
		// reuse it.
		if(convertView==null){
			holder = new SearchResultViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.rhyme_retrieval_item_layout, null);
			holder.container = (RelativeLayout)convertView.findViewById(R.id.search_result_parent);
			holder.nameText = (TextView)convertView.findViewById(R.id.search_result_name);
			convertView.setTag(holder);
		}else{
			holder = (SearchResultViewHolder)convertView.getTag();
		}
		SearchResultBean sb = (SearchResultBean)getItem(pos);
		holder.nameText.setText(sb.name);
		// The click target is the whole row container, and the listener keeps the position bound
		// here.
		holder.container.setOnClickListener(new SearchResultClickListener(this,pos));
		return convertView;
	}

}

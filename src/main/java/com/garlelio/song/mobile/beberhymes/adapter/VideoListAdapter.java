/*
 * Shows a playlist of videos as thumbnail and title rows. The looked-up views are kept in a
 * VideoViewHolder stored in each row's tag. The list passed in is used directly, so changes the
 * caller makes to it are read on the next bind.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.List;

/**
 * 视频播放列表适配器
 */
public class VideoListAdapter extends BaseAdapter{
	private List<VideoBean> videos;
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public VideoListAdapter(Context context, List<VideoBean> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos != null ? videos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return videos != null ? videos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new VideoViewHolder(this);
			convertView = View.inflate(context, R.layout.play_listitem_layout, null);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.list_item_img);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.list_item_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoViewHolder) convertView.getTag();
			// A recycled row's thumbnail is reset to the placeholder first, so the previous
			// video's image is not shown while the new icon loads.
			viewHolder.thumbnail.setImageResource(R.drawable.play_list_item_img);
		}
		// The image loader fetches the icon URL into the thumbnail, replacing the placeholder.
		imageLoader.displayImage(videos.get(position).getIconUrl(), viewHolder.thumbnail);
		viewHolder.titleText.setText(videos.get(position).getName());
		return convertView;
	}

}

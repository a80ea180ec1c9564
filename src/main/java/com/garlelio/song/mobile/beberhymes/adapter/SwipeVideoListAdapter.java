/*
 * Binds a swipeable list of videos. fillValues marks collected videos, loads thumbnails and wires
 * each row's download button and collect box to their listeners. Those listeners and
 * DownloadRunnable read this adapter's package-visible fields: the context, video list, stores,
 * preferences and handler.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelio.song.http.ApiClient;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.base.BaseVideoAdapter;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.listener.AppPreferences;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;
import com.garlelio.song.mobile.beberhymes.ui.BebeCheckBox;

import java.util.HashMap;
import java.util.List;

/**
 * 查看最近播放列表adapter
 */
public class SwipeVideoListAdapter extends BaseVideoAdapter {

	Context context;
	Handler handler;
	VideoCollectStore collectManager;
	DownloadResultDao downloadManager;
	List<VideoBean> videos;
	SharedPreferences preferences;
	/**
	 * Matches the message code that DownloadHandler handles and DownloadProgressListener sends.
	 */
	private final int downloadMessageWhat = 14;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private AppPreferences appPreferences;

	public SwipeVideoListAdapter(Context context, int resId,
			List<VideoBean> videos, final ListView listView,SharedPreferences preferences) {
		super(context);
		// Created in the constructor, so it binds to the looper of the thread that builds the
		// adapter and receives messages posted from download callbacks.
		handler = new DownloadHandler(this);
		this.videos = videos;
		this.context = context;
		this.preferences = preferences;
		this.collectManager = new VideoCollectStore();
		appPreferences = new AppPreferences(preferences);
		this.downloadManager = DownloadResultDao.getInstance(context);
	}
	
	/**
	 * Makes a fresh ApiClient request for the video's id on every call. It returns the value for
	 * the key, or an empty string when the key is absent, so DownloadRunnable can test the result
	 * without a null check.
	 */
	final String getUrlFor(int index,String key){
		HashMap<String,String> urls = new ApiClient(context).getVideoInfo(videos.get(index).getId()+"");
		return urls.get(key) != null ?urls.get(key) : "";
	}
	
	/**
	 * Queries the collect store on each call, so it reflects the inserts and deletes made by
	 * CollectCheckListener.
	 */
	public boolean isCollected(int position){
		return collectManager.exists(context, videos.get(position));
		
	}
	
	@Override
	public void fillValues(final int position, View convertView) {
		TextView itemNameView = (TextView) convertView.findViewById(R.id.name);
		ImageView collectIcon = (ImageView) convertView.findViewById(R.id.collect_icon);
		ImageView playImage = (ImageView) convertView.findViewById(R.id.recentlyplay_img);
		// Visibility is set in both branches so a recycled row does not keep the previous video's
		// icon state.
		if (this.collectManager.exists(context, videos.get(position))) {
			collectIcon.setVisibility(View.VISIBLE);
		} else {
			collectIcon.setVisibility(View.GONE);
		}
		
		imageLoader.displayImage(videos.get(position).getIconUrl(), playImage);

		final SwipeLayout layout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		// 下载按钮
		View downloadButton = layout.findViewById(R.id.download);
		downloadButton.setOnClickListener(new DownloadClickListener(this,layout, position));

		// 收藏按钮
		BebeCheckBox collectbox = (BebeCheckBox) layout.findViewById(R.id.collect);
		// Both listeners are recreated on each bind with the current position and the row's own
		// swipe layout, which they close after acting.
		collectbox.setOnCheckedChangeListener(new CollectCheckListener(this, position, layout));
		itemNameView.setText(videos.get(position).getName());
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		return View.inflate(context, R.layout.recentlyplay_swiplv_item, null);
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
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
}

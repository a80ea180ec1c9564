/*
 * Binds the download list. Each row shows a video's icon and name, then either live task state
 * (progress bar, paused, waiting or downloading) when the video has an entry in
 * UrlFactory.downloadTasks, or the finished file's size otherwise, plus its collected state. Row
 * views are recycled through ViewHolder, and each bind attaches fresh click listeners that share
 * this adapter's context, list and handler. The listeners mutate the videos list and call
 * notifyDataSetChanged, so the list passed in is the one the screen shows.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.DownloadActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;
import com.garlelio.song.mobile.beberhymes.util.Downloader;
import com.garlelio.song.mobile.beberhymes.util.SizeFormatUtil;

import java.util.ArrayList;

public class DownloadListAdapter extends BaseAdapter {

	private final String tag = this.getClass().getSimpleName();
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * These fields are package-visible so the listeners in this package can reach the context,
	 * list, handler and dialog anchor.
	 */
	Context context;
	ArrayList<VideoBean> videos;
	/**
	 * Receives message 1004 from the collect and confirm listeners.
	 */
	Handler handler;
	/**
	 * View that MoreClickListener anchors the confirmation dialog to.
	 */
	View anchorView;
	public DownloadListAdapter(Context mContext,ArrayList<VideoBean> mVideos,Handler handler,View anchorView) {
		this.context = mContext;
		this.videos = mVideos;
		this.handler = handler;
		this.anchorView = anchorView;
	}
	
	@Override
	public int getCount() {
		return videos != null?videos.size():0;
	}

	@Override
	public Object getItem(int position) {
		return videos != null?videos.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates its layout once, caches its children and gets a handler on the main
		// looper, so progress messages are applied on the UI thread whichever thread sends them.
		if (convertview == null) {
			holder = new ViewHolder(this);
			convertview = LayoutInflater.from(context).inflate(R.layout.home_download_frag_item_layout,null);
			holder.collectIcon = (ImageView) convertview.findViewById(R.id.download_item_collect);
			holder.deleteButton = (ImageView) convertview.findViewById(R.id.download_item_delete);
			holder.image = (ImageView) convertview.findViewById(R.id.download_item_image);
			holder.nameText = (TextView) convertview.findViewById(R.id.download_item_name);
			holder.collectedIcon = (ImageView) convertview.findViewById(R.id.download_item_is_collected);
			holder.progressBar = (ProgressBar) convertview.findViewById(R.id.download_item_progressbar);
			holder.taskDeleteButton = (ImageView) convertview.findViewById(R.id.download_item_task_delete);
			holder.taskProgressText = (TextView) convertview.findViewById(R.id.download_item_task_text_progress);
			holder.taskStateText = (TextView) convertview.findViewById(R.id.download_item_task_state);
			holder.handler = new ProgressHandler(this,context.getMainLooper(),holder);
			convertview.setTag(holder);
		}else {
			holder = (ViewHolder) convertview.getTag();
		}
		final VideoBean video = (VideoBean) getItem(position);
		if (video == null) {
			return null;
		}
		imageLoader.displayImage(video.getIconUrl(),holder.image);
		holder.nameText.setText(video.getName());
		// Listeners are reattached on every bind because a recycled row may now show a different
		// video.
		holder.taskDeleteButton.setOnClickListener(new DeleteClickListener(this, video));
		
		if (UrlFactory.downloadTasks.containsKey(video.getId())) {
			//正在下载或者等待下载中
			//进度条处于显示状态
			holder.progressBar.setVisibility(View.VISIBLE);
			//编辑状态下显示删除按钮
			if (DownloadActivity.isDeleting) {
				holder.taskDeleteButton.setVisibility(View.VISIBLE);
			}else {
				holder.taskDeleteButton.setVisibility(View.GONE);
			}
			holder.taskStateText.setVisibility(View.VISIBLE);
			Downloader downloader = UrlFactory.downloaders.get(video.getId());
			if (downloader != null) {
				// Only a running downloader gets a progress listener and sets downloading to true.
				// Paused and waiting rows clear the flag, so a listener left on a recycled holder
				// stops posting progress into it.
				if (! downloader.isDownloading()) {
					if (downloader.isPaused()) {
						//暂停状态下显示
						holder.downloading = false;
						holder.taskProgressText.setVisibility(View.GONE);
						holder.taskStateText.setText(context.getResources().getString(R.string.download_tast_state_paused));
					}else {
						holder.downloading = false;
						holder.taskStateText.setText(context.getResources().getString(R.string.download_tast_state_waiting));
						holder.taskProgressText.setVisibility(View.GONE);						
					}
				}else {
					holder.downloading = true;
					holder.taskProgressText.setVisibility(View.VISIBLE);
					downloader.setProgressListener(new TaskProgressListener(this, holder, video));
					
				}
			}
		} else {
			//显示文件大小
			holder.downloading = false;
			// A finished download shows its total size in the progress text and hides the bar and
			// the state text.
			holder.taskProgressText.setVisibility(View.VISIBLE);
			
			holder.taskProgressText.setText(SizeFormatUtil.formatSize(video.getTotalSize()));
			
			holder.progressBar.setVisibility(View.GONE);
			if (DownloadActivity.isDeleting) {
				holder.taskDeleteButton.setVisibility(View.VISIBLE);
			}else {
				holder.taskDeleteButton.setVisibility(View.GONE);
			}
		
			
			holder.taskStateText.setVisibility(View.GONE);
			holder.taskProgressText.setVisibility(View.VISIBLE);

		}

		VideoCollectStore collectStore = new VideoCollectStore();
		// The collect icons are set from the stored record on each bind, since a recycled row
		// still carries the previous video's icons.
		if (! collectStore.exists(context, video)) {
			holder.collectIcon.setBackgroundResource(R.drawable.detail_uncollected);
			holder.collectedIcon.setVisibility(View.GONE);
		}else {
			holder.collectIcon.setBackgroundResource(R.drawable.detail_cancel_collect);
			holder.collectedIcon.setVisibility(View.VISIBLE);
		}
		holder.collectIcon.setOnClickListener(new CollectClickListener(this, video, holder));//为收藏设置监听
		holder.deleteButton.setOnClickListener(new MoreClickListener(this, video));//为删除按钮添加监听
		return convertview;
	}
	


}

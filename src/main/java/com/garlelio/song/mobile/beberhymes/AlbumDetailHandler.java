/*
 * Applies album-list results and UI state on the handler's thread, keyed by message code. Code
 * 2004 carries a List<VideoBean> page: it appends the page to both the adapter and activity.videos
 * and posts 2000, or shows the no-more-data footer when the page is empty. Code 2000 refreshes the
 * list, then either shows the empty container or enables the album label, the play-all button and
 * playable. Code 2005 only refreshes, 2001 toasts the String in obj, and 2006 shows the size
 * warning.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;

import java.util.List;

class AlbumDetailHandler extends Handler {
	final AlbumDetailActivity activity;

	AlbumDetailHandler(AlbumDetailActivity albumActivity) {
		activity = albumActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2005:
			activity.adapter.notifyDataSetChanged();
			break;
		case 2000:
			activity.adapter.notifyDataSetChanged();
			if (activity.videos.size() < 1) {
				activity.container.setVisibility(View.VISIBLE);
			} else {
				activity.albumLabel.setClickable(true);
				activity.playAllButton.setClickable(true);
				activity.playable = true;
			}
			break;
		case 2004:
			activity.listView.setVisibility(View.VISIBLE);
			// A loadedPages value of 1 marks a first page, so earlier rows are dropped before the
			// append and a reload does not duplicate them.
			if (activity.loadedPages == 1) {
				activity.adapter.clear();
				activity.videos.clear();
			}
			Logger.log(AlbumDetailActivity.class, "数据长度：" + ((List<VideoBean>)msg.obj).size());
			activity.loadingView.hide();
			if (((List<VideoBean>)msg.obj).size() > 0) {
				activity.adapter.addVideos((List<VideoBean>)msg.obj);
				activity.videos.addAll(((List<VideoBean>)msg.obj));
				// Posting 2000 runs the empty-or-enable check as a separate message, against the
				// list just extended.
				activity.uiHandler.sendEmptyMessage(2000);
			} else {
				activity.listView.setFooterViewText(activity.getResources()
						.getString(R.string.nomoredata));
			}
			break;

		case 2001:
			String str = (String) msg.obj;
			CustomToast toast = new CustomToast(activity);
			toast.setText(str);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 2006:
			DialogUtil.showWarning(activity, activity.getResources().getString(R.string.size_warn), 0);
			break;
		}
	}
}

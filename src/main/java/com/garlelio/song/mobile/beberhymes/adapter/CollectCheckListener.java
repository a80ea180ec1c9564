/*
 * Flips a video's collected state when the collect box on its swipe row changes. It asks the
 * adapter whether the video at the stored position is already collected. It then inserts or
 * deletes the video through the adapter's collect store and sets the box to match. Finally it
 * shows a toast, refreshes the list and closes the swiped row.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.ui.BebeCheckBox;
import com.garlelio.song.mobile.beberhymes.ui.CheckedChangeListener;

class CollectCheckListener implements CheckedChangeListener {
	final SwipeVideoListAdapter adapter;

	private final int position;
	private final SwipeLayout contentView;

	CollectCheckListener(SwipeVideoListAdapter swipeVideoListAdapter,
			int position, SwipeLayout contentView) {
		this.adapter = swipeVideoListAdapter;
		this.position = position;
		this.contentView = contentView;
	}

	@Override
	public void onCheckedChanged(View view, boolean isChecked) {
		// The isChecked value is not read; the store's current state decides, so each change flips
		// the video between collected and not collected.
		if (!adapter.isCollected(position)) {
			Logger.log(SwipeVideoListAdapter.class,"收藏成功:"+ adapter.collectManager.insertVideo(adapter.context,adapter.videos.get(position)));
			((BebeCheckBox) view).setChecked(true);
			CustomToast csToast = new CustomToast(adapter.context);
			csToast.setText(R.string.collect_success);
			csToast.show();
		} else {
			Logger.log(SwipeVideoListAdapter.class,"取消收藏成功:"+ adapter.collectManager.deleteVideo(adapter.context,adapter.videos.get(position)));
			((BebeCheckBox) view).setChecked(false);
			CustomToast csToast = new CustomToast(adapter.context);
			csToast.setText(R.string.cancel_collect_success);
			csToast.show();
		}
		adapter.notifyDataSetChanged();
		contentView.close();
	}
}

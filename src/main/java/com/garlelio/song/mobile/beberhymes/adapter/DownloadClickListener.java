/*
 * Handles the download button on a swipe row. onClick only shows a toast for videos the download
 * store already holds. Otherwise startDownload checks storage, tells the user, closes the row and
 * hands a DownloadRunnable to the shared task executor.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;

class DownloadClickListener implements View.OnClickListener {
	final SwipeVideoListAdapter adapter;
	private final SwipeLayout layout;
	private final int position;

	DownloadClickListener(SwipeVideoListAdapter swipeVideoListAdapter,
			SwipeLayout layout, int position) {
		this.adapter = swipeVideoListAdapter;
		this.layout = layout;
		this.position = position;
	}
	
	private void startDownload(final int position){
		// When the storage check fails, nothing happens: no toast is shown, the row stays open and
		// no task is queued.
		if (adapter.checkSDcard()) {
			CustomToast csToast = new CustomToast(adapter.context);
			csToast.setText(adapter.context.getResources().getString(R.string.play_down));
			csToast.show();
			layout.close();
			TaskExecutor.getInstance().execute(new DownloadRunnable(this,position));
		}
	}

	@Override
	public void onClick(View v) {
		VideoBean vb = adapter.videos.get(position);
		// A video the download store already reports gets only an informational toast.
		if(adapter.downloadManager.exists(vb)){
			CustomToast csToast = new CustomToast(adapter.context);
			csToast.setText(adapter.context.getResources().getString(R.string.download_info_downloaded));
			csToast.show();
		}else{
			startDownload(position);
		}
	}
	
}

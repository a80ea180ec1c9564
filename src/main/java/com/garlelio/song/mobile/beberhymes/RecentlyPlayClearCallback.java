/*
 * After the records are cleared, onProgress empties the activity's in-memory list and refreshes
 * its adapter. It reaches the activity through the confirm callback and the handler, and
 * completion does nothing.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.listener.ProgressListener;

class RecentlyPlayClearCallback implements ProgressListener{
	final RecentlyPlayConfirmCallback callback;
	
	RecentlyPlayClearCallback(RecentlyPlayConfirmCallback callback){
		this.callback=callback;
	}
	@Override
	public void onProgress(int id) {
		callback.parent.handler.activity.videos.clear();
		callback.parent.handler.activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onComplete() {
		
	}

}

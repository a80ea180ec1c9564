/*
 * Confirm action for the clear dialog: confirming asks playRecordManager to clear the records,
 * with a callback that empties the shown list; cancelling does nothing.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.util.DialogCallback;

class RecentlyPlayConfirmCallback implements DialogCallback{
	final RecentlyPlayWarnClickListener parent;
	RecentlyPlayConfirmCallback(RecentlyPlayWarnClickListener parent){
		this.parent=parent;
	}
	@Override
	public void onConfirm() {
		parent.handler.activity.playRecordManager.clearVideos(parent.handler.activity, new RecentlyPlayClearCallback(this));
	}

	@Override
	public void onCancel() {
		
	}

}

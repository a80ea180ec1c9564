/*
 * On any broadcast, reads the shared UrlFactory.sdCardState instead of the intent: IN refreshes
 * the settings screen's card state, OUT hides the save path row, and other values do nothing.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class SdCardStateReceiver extends BroadcastReceiver{
	SdCardStateReceiver(SettingActivity activity) {
		this.activity=activity;
	}
	final SettingActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		switch (UrlFactory.sdCardState) {
		case IN:
			activity.refreshSdCardState();
			break;
		case OUT:
			activity.savePathRow.setVisibility(View.GONE);
			break;
		}
	}
}

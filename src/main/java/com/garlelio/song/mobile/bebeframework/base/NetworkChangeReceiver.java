/*
 * On each connectivity broadcast, asks its activity to show the network tip when no network is
 * connected; that tip appears once per process.
 */
package com.garlelio.song.mobile.bebeframework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver extends BroadcastReceiver {

	final BaseFragmentActivity activity;

	NetworkChangeReceiver(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!activity.isNetworkConnected()) {
			activity.showNetworkTip();
		}
	}
}

/*
 * Adds to BaseFragmentActivity a fixed content-setup sequence, helpers that start activities, and
 * checks on the type of network. onCreate runs the parent's onCreate first and only then
 * initEvents, so event wiring can use whatever the parent set up. Every network check reads the
 * active network from ConnectivityManager.
 */
package com.garlelio.song.mobile.bebeframework.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * Activity base of the app screens. initData runs the three content hooks in order (each
 * screen overrides one of them), and initEvents runs once onCreate has set up views and listeners.
 */
public abstract class BaseActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initEvents();
	}

	@Override
	public void initData() {
		// The order is fixed, so a subclass filling content in setupContent can rely on
		// initContentView having already run.
		initContentView();
		setupContent();
		setLayout();
	}

	public void initContentView() {
	}

	public void setupContent() {
	}

	public void setLayout() {
	}

	public void initEvents() {
	}

	public void openActivity(Class<?> c) {
		openActivity(c, null);
	}

	public void openActivity(Class<?> c, Bundle bundle) {
		Intent intent = new Intent(this, c);
		// With a null bundle the activity starts with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected boolean isNetworkAvailable() {
		// Delegates to the parent's isNetworkConnected, so both names give the same answer.
		return isNetworkConnected();
	}

	/** True if the active network is a mobile (2G/3G/4G) one. */
	public boolean isMobileNetwork() {
		NetworkInfo info = getActiveNetwork();
		// A null result means no active network; a connected Wi-Fi network gives false here.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** True if the active network is Wi-Fi. */
	public boolean isWifiConnected() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private NetworkInfo getActiveNetwork() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}
}

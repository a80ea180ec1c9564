/*
 * Receives the result of a config load: a loaded bean replaces the shared static UrlFactory.config
 * that other code reads, while a failure leaves the previous value untouched.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.ConfigBean;
import com.garlelio.song.mobile.beberhymes.listener.ConfigCallback;

class ConfigLoadCallback implements ConfigCallback{
	final SplashActivity activity;
	ConfigLoadCallback(SplashActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onFailed() {
		
	}

	@Override
	public void onLoaded(ConfigBean config) {
		UrlFactory.config = config;
	}

}

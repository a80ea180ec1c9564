/*
 * Receives the result of ConfigLoader: the loaded ConfigBean, or failure.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import com.garlelio.song.mobile.beberhymes.bean.ConfigBean;

public interface ConfigCallback {
	public void onLoaded(ConfigBean bean);
	public void onFailed();
}

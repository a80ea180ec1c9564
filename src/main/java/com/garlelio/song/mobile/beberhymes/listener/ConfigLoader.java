/*
 * Starts loading configuration, reporting the outcome through the given ConfigCallback.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import android.content.Context;

public interface ConfigLoader {
	public void loadConfig(Context context, ConfigCallback cb);
}

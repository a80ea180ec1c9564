/*
 * Starts loading the play list for a subject id, reporting through PlayListCallback.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import android.content.Context;

public interface PlayListLoader {
	public void loadPlayList(Context context, String subjectId, PlayListCallback listener);
}

/*
 * Starts loading home recommendations, reporting through the given HomeRecommendCallback.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import android.content.Context;

public interface HomeRecommendLoader {
	public void loadHomeRecommend(Context context, HomeRecommendCallback listener);
}

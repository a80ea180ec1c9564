/*
 * Receives home recommendations; onFailed also receives a list of beans.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import com.garlelio.song.mobile.beberhymes.bean.HomeRecommendBean;

import java.util.List;

public interface HomeRecommendCallback {
	public void onLoaded(List<HomeRecommendBean> beans);
	public void onFailed(List<HomeRecommendBean> beans);
}

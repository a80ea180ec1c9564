/*
 * Converts dp to pixels: 3 dp at density 1.5 gives 4.5, and adding 0.5 before truncating yields 5.
 */
package com.garlelio.song.mobile.bebeframework.util;

import android.content.Context;

public class DensityUtils {

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}

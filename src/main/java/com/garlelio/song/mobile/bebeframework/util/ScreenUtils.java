/*
 * Returns the default display's size as {width, height} in pixels, read through the activity's
 * window manager.
 */
package com.garlelio.song.mobile.bebeframework.util;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

	@SuppressWarnings("deprecation")
	public static int[] getScreenSize(Activity activity) {
		int[] size = new int[2];
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		size[0] = display.getWidth();// 屏幕宽度
		size[1] = display.getHeight();// 屏幕高度
		return size;
	}
}

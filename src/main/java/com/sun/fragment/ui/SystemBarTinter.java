/*
 * Records status-bar visibility and alpha for an activity; the setters only store the values,
 * alpha starting at 1.0 and visibility at false.
 */
package com.sun.fragment.ui;

import android.app.Activity;

/**
 * Holds the tint settings of an activity's status bar. The bar itself is made translucent by
 * BaseFragmentActivity, and each screen pads its own status_bar view, so nothing is drawn here.
 */
public class SystemBarTinter {

	private final Activity activity;
	private boolean statusBarVisible;
	private float statusBarAlpha = 1.0f;

	public SystemBarTinter(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarVisible(boolean visible) {
		this.statusBarVisible = visible;
	}

	public void setStatusBarAlpha(float alpha) {
		this.statusBarAlpha = alpha;
	}
}

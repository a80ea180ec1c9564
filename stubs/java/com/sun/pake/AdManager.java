// Stand-in for the ad SDK: shows no ads.
package com.sun.pake;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AdManager {
	private static AdManager instance;

	/** Ad settings last received from the server; nothing reads them here. */
	private String config;

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/** Would show an interstitial ad later; no ads are shown. */
	public void scheduleInter(Activity activity) {
	}

	/** Would schedule push ads; no ads are shown. */
	public void schedulePush(Activity activity) {
	}

	/** Would put a banner into the container; it stays empty. */
	public void showBanner(ViewGroup container) {
	}

	public void updateConfig(String config) {
		this.config = config;
	}

	/** Ads are never enabled. */
	public boolean isEnabled() {
		return false;
	}

	public void destroy() {
	}
}

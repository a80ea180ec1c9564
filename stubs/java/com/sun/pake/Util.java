// Stand-in for the ad SDK's helper: addresses on the content server and a network check.
package com.sun.pake;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlelio.song.mobile.R;

public class Util {

	private static String url(Context context, String path) {
		return context.getString(R.string.content_server_url) + path;
	}

	/** App config. */
	public static String getConfigUrl(Context context) {
		return url(context, "/config");
	}

	/** Ad SDK config. */
	public static String buildAdSdkUrl(Context context) {
		return url(context, "/adsdk");
	}

	/** App recommendations; the caller adds the query with RequestParams. */
	public static String getRecommendUrl(Context context) {
		return url(context, "/apps");
	}

	/** Feedback; the caller adds the query with RequestParams. */
	public static String getFeedBackUrl(Context context) {
		return url(context, "/feedback");
	}

	/** Upgrade check. */
	public static String buildUpgradeAppUrl(Context context) {
		return url(context, "/upgrade");
	}

	public static String getChinaUrl(Context context) {
		return url(context, "/web/china.html");
	}

	public static String getHktwUrl(Context context) {
		return url(context, "/web/hktw.html");
	}

	public static String getKoreaUrl(Context context) {
		return url(context, "/web/korea.html");
	}

	public static String getJapanUrl(Context context) {
		return url(context, "/web/japan.html");
	}

	public static String getEuropeUrl(Context context) {
		return url(context, "/web/europe.html");
	}

	/** Base ending with "/"; the caller appends a page name. */
	public static String getKanErgeUrl(Context context) {
		return url(context, "/kanerge/");
	}

	/** True when the active network is connected. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

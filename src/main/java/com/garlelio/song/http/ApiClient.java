/*
 * Fetches the play URLs of one video with a blocking HTTP GET to the content server and reads the
 * JSON reply. getVideoInfo builds the request from a string resource and the URL-encoded id, reads
 * the body through AssetsUtil, and fills the result map after the try, so both keys are present
 * even when the request or the parse fails. Network and JSON errors are only logged.
 */
package com.garlelio.song.http;

import android.content.Context;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.util.AssetsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Play URLs of one video, asked from the content server (GET /video?id=<id>). Synchronous: call
 * it off the main thread. The result holds "online" (the remote mp4, for downloads and DLNA) and
 * "playurl" (what to play now); both are "" when the lookup fails, never null.
 */
public class ApiClient {

	/** Set from the config's cacheFile before each lookup; no player cache exists to use it. */
	private static boolean cacheFile = false;

	private final Context context;

	public ApiClient(Context context) {
		this.context = context;
	}

	public static void setCacheFile(boolean cacheFile) {
		ApiClient.cacheFile = cacheFile;
	}

	public HashMap<String, String> getVideoInfo(String videoId) {
		String online = "";
		String playurl = "";
		try {
			URL url = new URL(context.getString(R.string.content_server_url) + "/video?id="
					+ URLEncoder.encode(videoId, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 10-second connect and read limits bound how long the calling thread can block.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				JSONObject json = new JSONObject(AssetsUtil.readText(conn.getInputStream()));
				online = json.optString("online", "");
				// playurl falls back to online, so a reply with only "online":"x.mp4" gives x.mp4
				// for both keys.
				playurl = json.optString("playurl", online);
			} finally {
				// In finally so the connection is released even when reading or parsing throws.
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("online", online);
		result.put("playurl", playurl);
		return result;
	}
}

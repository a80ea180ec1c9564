/*
 * Handles the JSON config response: on success, the string under the "data" key is handed to the
 * AdManager singleton for the application context, and failures go only to the base handler.
 */
package com.garlelio.song.mobile.beberhymes;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sun.pake.AdManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseHandler extends JsonHttpResponseHandler {
	final SplashActivity activity;

	ConfigResponseHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// getString throws JSONException when "data" is absent; the catch only prints it, so
			// updateConfig is not called for that response.
			String rst = response.getString("data");
			AdManager.getInstance(activity.getApplicationContext()).updateConfig(rst);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Handles the top rhymes request. Success replaces activity.topVideos with the parsed entries,
 * refreshes the adapter and writes the raw response to topSearchFile; any failure only hides the
 * loading view.
 */
package com.garlelio.song.mobile.beberhymes;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garlelio.song.mobile.beberhymes.parser.RhymeParser;
import com.garlelio.song.mobile.beberhymes.util.JsonFileStorage;

import org.apache.http.Header;
import org.json.JSONObject;

class RhymeListResponseHandler extends JsonHttpResponseHandler {
	final RhymeRetrievalActivity activity;

	RhymeListResponseHandler(RhymeRetrievalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		activity.loadingView.hide();
	}

	/** The failure form the library calls when there is no body or a JSON one (offline, server error). */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Delegates to the string overload, so both failure forms hide the loading view in one
		// place.
		onFailure(statusCode, headers, (String) null, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		activity.loadingView.hide();
		RhymeParser parser = new RhymeParser();
		// Clearing before addAll makes each response replace the shown list instead of appending
		// to it.
		activity.topVideos.clear();
		activity.topVideos.addAll(parser.parse(response));
		activity.topAdapter.notifyDataSetChanged();
		JsonFileStorage.writeJson(response.toString(),activity.topSearchFile);
	}
}

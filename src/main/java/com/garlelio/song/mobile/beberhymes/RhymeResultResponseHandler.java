/*
 * Handles a search request, parsing the results into activity.searchResults. A non-empty result
 * swaps the history view for the result list, while an empty result or a failure shows the network
 * failure container. The loading view is hidden on every path.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garlelio.song.mobile.beberhymes.parser.SearchResultParser;

import org.apache.http.Header;
import org.json.JSONObject;

class RhymeResultResponseHandler extends JsonHttpResponseHandler {
	final RhymeRetrievalActivity activity;

	RhymeResultResponseHandler(RhymeRetrievalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		activity.loadingView.hide();
		activity.networkFailContainer.setVisibility(View.VISIBLE);
	}

	/** The failure form the library calls when there is no body or a JSON one (offline, server error). */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// Routes to the string overload, so this failure form also shows the failure container.
		onFailure(statusCode, headers, (String) null, throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		SearchResultParser parser = new SearchResultParser();
		activity.searchResults.clear();
		activity.searchResults.addAll(parser.parseSearchResults(response));
		activity.loadingView.hide();
		// An empty result is shown the same way as a network failure, and the adapter is notified
		// only when there are results.
		if (activity.searchResults.size() > 0) {
			activity.resultAdapter.notifyDataSetChanged();
			activity.historyScroll.setVisibility(View.GONE);
			activity.resultList.setVisibility(View.VISIBLE);
		} else {
			activity.networkFailContainer.setVisibility(View.VISIBLE);
		}
	}
}

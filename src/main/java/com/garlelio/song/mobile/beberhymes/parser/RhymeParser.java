/*
 * Adapts SearchResultParser output to VideoBeans through SearchResultAdapter, so rhyme lists and
 * search results share one field mapping; parse and parseRhymes are the same entry point.
 */
package com.garlelio.song.mobile.beberhymes.parser;

import com.garlelio.song.mobile.bebeframework.base.BaseComponent;
import com.garlelio.song.mobile.beberhymes.adapter.SearchResultAdapter;
import com.garlelio.song.mobile.beberhymes.bean.SearchResultBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

/**
 * Parses a rhyme list {"data":[...]} with SearchResultParser and turns each result into a
 * VideoBean (id, icon, mp4 url, name), keeping the order.
 */
public class RhymeParser extends BaseComponent {

	public RhymeParser() {
	}

	/** Never returns null: a malformed body gives an empty list. */
	public Collection<VideoBean> parse(JSONObject response) {
		ArrayList<SearchResultBean> results = new SearchResultParser().parseSearchResults(response);
		// A null from parseSearchResults becomes an empty list, so callers need no null check.
		if (results == null) {
			return new ArrayList<VideoBean>();
		}
		// Conversion is done by SearchResultAdapter's static helper.
		return SearchResultAdapter.toVideoBeans(results);
	}

	/** Same as {@link #parse(JSONObject)}. */
	public Collection<VideoBean> parseRhymes(JSONObject response) {
		return parse(response);
	}
}

package com.garlelio.song.mobile.beberhymes.parser;

import com.garlelio.song.mobile.bebeframework.base.BaseComponent;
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
		ArrayList<VideoBean> videos = new ArrayList<VideoBean>();
		ArrayList<SearchResultBean> results = new SearchResultParser().parseSearchResults(response);
		if (results == null) {
			return videos;
		}
		for (SearchResultBean result : results) {
			VideoBean video = new VideoBean();
			video.setId(result.id);
			video.setIconUrl(result.iconUrl);
			video.setMp4Url(result.mp4Url);
			video.setName(result.name);
			videos.add(video);
		}
		return videos;
	}

	/** Same as {@link #parse(JSONObject)}. */
	public Collection<VideoBean> parseRhymes(JSONObject response) {
		return parse(response);
	}
}

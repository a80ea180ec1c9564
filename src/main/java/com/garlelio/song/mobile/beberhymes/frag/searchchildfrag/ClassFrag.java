/*
 * Playlist tab showing the third configured tab. onCreate parses the config's playlists JSON into
 * TabItem objects. getDefaultTab returns index 2, or null when the config is absent or has fewer
 * than three tabs, so that nothing loads.
 */
package com.garlelio.song.mobile.beberhymes.frag.searchchildfrag;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.TabItem;

import java.util.List;

public class ClassFrag extends VBaseFrag {


	private List<TabItem> tabs;

  
	@Override
	protected TabItem getDefaultTab() {
		if (tabs != null && tabs.size() > 2) {
			return tabs.get(2);
		}
		return null;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (UrlFactory.config != null) {
			String text = UrlFactory.config.getPlaylists();
			tabs = JSONObject.parseArray(text, TabItem.class);
		}
	}

}

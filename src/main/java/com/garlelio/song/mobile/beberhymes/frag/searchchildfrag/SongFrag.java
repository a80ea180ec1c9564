/*
 * Playlist tab showing the first configured tab. onCreate parses the config's playlists JSON into
 * TabItem objects. getDefaultTab returns index 0, or null when the config is absent or the list is
 * empty, so that nothing loads.
 */
package com.garlelio.song.mobile.beberhymes.frag.searchchildfrag;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.TabItem;

import java.util.List;

public class SongFrag extends VBaseFrag {


	private List<TabItem> tabs;

  
	@Override
	protected TabItem getDefaultTab() {
		if (tabs != null && tabs.size() > 0) {
			return tabs.get(0);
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

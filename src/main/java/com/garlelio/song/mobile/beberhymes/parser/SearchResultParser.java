/*
 * Converts the "data" array of a search response into SearchResultBean objects, one per element
 * and in order. It copies the ids, name, icon and 720p video URLs, fee type and playlist id, each
 * only when its key is present.
 */
package com.garlelio.song.mobile.beberhymes.parser;

import com.garlelio.song.mobile.bebeframework.base.BaseComponent;
import com.garlelio.song.mobile.beberhymes.bean.SearchResultBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultParser extends BaseComponent {

	public SearchResultParser() {
	}

	public ArrayList<SearchResultBean> parseSearchResults(JSONObject jsonObj) {
		// Stays null unless "data" is read, so callers get null rather than an empty list when the
		// response lacks that array.
		ArrayList<SearchResultBean> result = null;
		try {
			JSONArray jsonArr = jsonObj.getJSONArray("data");
			if (jsonArr != null) {
				result = new ArrayList<SearchResultBean>();
				int count = jsonArr.length();
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						// A non-object element throws here; the catch then returns the list built
						// so far rather than null.
						JSONObject obj = jsonArr.getJSONObject(i);
						SearchResultBean itemBean = new SearchResultBean();
						if (obj.has("id")) {
							itemBean.id = obj.getInt("id");
						}
						if (obj.has("online_item_id")) {
							itemBean.online_item_id = obj.getInt("online_item_id");
						}
						if (obj.has("name")) {
							itemBean.name = obj.getString("name");
						}

						if (obj.has("icon_140x105")) {
							JSONObject icon = obj.getJSONObject("icon_140x105");
							itemBean.iconUrl = icon.getString("url");
						}
						if (obj.has("mp4_720p")) {
							JSONObject mp4 = obj.getJSONObject("mp4_720p");
							itemBean.mp4Url = mp4.getString("bcsurl");
						}

						if (obj.has("fee_type")) {
							itemBean.feeType = obj.getInt("fee_type");
						}
						if (obj.has("playlist_id")) {
							itemBean.playList = obj.getInt("playlist_id");
						}
						result.add(itemBean);
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}

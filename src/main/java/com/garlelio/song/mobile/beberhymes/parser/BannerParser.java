/*
 * Builds banner items from a JSON response whose "data" array holds one object per banner.
 * parseBanners reads each object's "recommend_type" and creates a link, album or rhyme bean. It
 * fills each field only when its key is present and appends the bean to the list in array order.
 * Album and rhyme entries take their details from a nested "item_info" object.
 */
package com.garlelio.song.mobile.beberhymes.parser;

import android.content.Context;

import com.garlelio.song.mobile.bebeframework.base.BaseComponent;
import com.garlelio.song.mobile.beberhymes.bean.BannerAlbumBean;
import com.garlelio.song.mobile.beberhymes.bean.BannerLinkBean;
import com.garlelio.song.mobile.beberhymes.bean.BannerRhymeBean;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerParser extends BaseComponent {
	private Context context;

	public BannerParser(Context context) {
		this.context = context;
	}

	public ArrayList<BannerItem> parseBanners(JSONObject jsonObj) {
		ArrayList<BannerItem> result = new ArrayList<BannerItem>();
		try {
			// A missing or non-array "data" throws JSONException, which the catch below turns into
			// an empty result.
			JSONArray jsonArr = jsonObj.getJSONArray("data");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject obj = jsonArr.optJSONObject(i);
					// Elements without "recommend_type" are skipped, and so are types other than
					// 1, 2 and 3, which match no case of the switch.
					if (obj.has("recommend_type")) {
						int type = obj.getInt("recommend_type");
						switch (type) {
						case 1: // link
							BannerLinkBean linkBean = new BannerLinkBean();
							if (obj.has("recommend_title")) {
								linkBean.title = obj.getString("recommend_title");
							}
							if (obj.has("recommend_pic")) {
								linkBean.pic = obj.getString("recommend_pic");
							}
							if (obj.has("recommend_href")) {
								linkBean.href = obj.getString("recommend_href");
							}
							if (obj.has("logo")) {
								linkBean.apkIcon = obj.getString("logo");
							}
							if (obj.has("link")) {
								linkBean.apkUrl = obj.getString("link");
							}
							// org.json's getBoolean accepts a JSON boolean or the strings "true"
							// and "false" in any letter case, and throws on anything else.
							if (obj.has("download")) {
								linkBean.isDownloadable = obj.getBoolean("download");
							}
							result.add(linkBean);
							break;
						case 2: // album
							BannerAlbumBean albumBean = new BannerAlbumBean();
							if (obj.has("recommend_title")) {
								albumBean.title = obj.getString("recommend_title");
							}
							if (obj.has("recommend_pic")) {
								albumBean.pic = obj.getString("recommend_pic");
							}
							// Unlike the optional keys above, "item_info" is required: if it is
							// absent, getJSONObject throws, the loop stops, and only the banners
							// before this one are returned.
							JSONObject albumInfo = obj.getJSONObject("item_info");
							if (albumInfo.has("discription")) {
								albumBean.itemDesc = albumInfo.getString("discription");
							}
							if (albumInfo.has("playlist_id")) {
								albumBean.playListId = albumInfo.getInt("playlist_id");
							}
							// The icon address sits one level deeper, in the "url" field of the
							// "icon" object; that inner key is required once "icon" exists.
							if (albumInfo.has("icon")) {
								JSONObject icon = albumInfo.getJSONObject("icon");
								albumBean.itemIcon = icon.getString("url");
							}
							result.add(albumBean);
							break;
						case 3: // rhymes
							BannerRhymeBean rhymeBean = new BannerRhymeBean();
							if (obj.has("recommend_title")) {
								rhymeBean.title = obj.getString("recommend_title");
							}
							if (obj.has("recommend_pic")) {
								rhymeBean.pic = obj.getString("recommend_pic");
							}
							JSONObject rhymeInfo = obj.getJSONObject("item_info");
							if (rhymeInfo.has("id")) {
								rhymeBean.itemId = rhymeInfo.getInt("id");
							}
							if (rhymeInfo.has("name")) {
								rhymeBean.itemName = rhymeInfo.getString("name");
							}
							if (rhymeInfo.has("playlist_id")) {
								rhymeBean.playListId = rhymeInfo.getInt("playlist_id");
							}
							if (rhymeInfo.has("icon_140x105")) {
								JSONObject icon = rhymeInfo.getJSONObject("icon_140x105");
								rhymeBean.itemIconUrl = icon.getString("url");
							}
							if (rhymeInfo.has("mp4_720p")) {
								JSONObject mp4 = rhymeInfo.getJSONObject("mp4_720p");
								// The video address is read from the "bcsurl" field of "mp4_720p",
								// not from a "url" field as for icons.
								rhymeBean.itemMp4Url = mp4.getString("bcsurl");
							}
							result.add(rhymeBean);
							break;
						}
					}
				}
			}
		} catch (JSONException e) {
			// Errors are swallowed and the partial list is returned; for example, if the third
			// banner lacks "item_info", the first two still come back.
			e.printStackTrace();
		}

		return result;
	}

}

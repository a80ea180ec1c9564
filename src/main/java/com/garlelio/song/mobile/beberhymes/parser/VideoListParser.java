/*
 * Works in two steps: parse pulls the item array out of the nested reply with org.json and maps it
 * to VideoInfo objects with fastjson, then toVideoBeans copies the chosen fields into VideoBeans.
 * A missing "data" or "item" key throws an org.json JSONException, which is logged and leaves the
 * list empty.
 */
package com.garlelio.song.mobile.beberhymes.parser;

import com.alibaba.fastjson.JSON;
import com.garlelio.song.mobile.bebeframework.base.BaseComponent;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a video list response {"data":{"item":[...]}} into VideoBeans, as VideoListHandler does.
 * "data" may be an object or a string holding one.
 */
public class VideoListParser extends BaseComponent {

	public VideoListParser() {
	}

	/**
	 * Never returns null: a malformed body gives an empty list. iconUrl and mp4Url stay null
	 * when the matching objects are missing.
	 */
	public ArrayList<VideoBean> parse(JSONObject response) {
		ArrayList<VideoBean> videoBeans = new ArrayList<VideoBean>();
		try {
			// getString returns a nested object as its JSON text, so "data" parses the same
			// whether it arrives as an object or as a string holding one.
			final List<VideoInfo> vInfos = JSON.parseArray(new JSONObject(response.getString("data"))
					.getString("item"), VideoInfo.class);
			// parseArray may return null, e.g. for empty text, which is treated as no items.
			if (vInfos == null) {
				return videoBeans;
			}
			videoBeans = toVideoBeans(vInfos);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return videoBeans;
	}

	/** VideoBeans with id, name, icon_140x105.url and mp4_720p.bcsurl of each VideoInfo, in order. */
	public static ArrayList<VideoBean> toVideoBeans(List<VideoInfo> vInfos) {
		ArrayList<VideoBean> videoBeans = new ArrayList<VideoBean>();
		for (int i = 0; i < vInfos.size(); i++) {
			final VideoInfo vi = vInfos.get(i);
			final VideoBean vb = new VideoBean();

			// Nested objects are null-checked, so a video with no icon or 720p entry is still
			// added with those URLs left null.
			if (vi.getIcon_140x105() != null) {
				vb.setIconUrl(vi.getIcon_140x105().getUrl());
			}
			vb.setId(vi.getId());
			if (vi.getMp4_720p() != null) {
				vb.setMp4Url(vi.getMp4_720p().getBcsurl());
			}
			vb.setName(vi.getName());

			videoBeans.add(vb);
		}
		return videoBeans;
	}
}

/*
 * Handles the video-list reply for a tapped banner and opens VideoViewPlayingActivity on it.
 * VideoListParser parses the reply and the tapped banner's itemId is looked up in the result. The
 * whole list then goes to the player as the playlist extra, with the found position as playpoint.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.BannerRhymeBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.parser.VideoListParser;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

class BannerPlayHandler extends JsonHttpResponseHandler {

	final HomeMainPageItemClickListener host;
	private final BannerRhymeBean banner;
	BannerPlayHandler(HomeMainPageItemClickListener host, BannerRhymeBean banner) {
		super();
		this.host = host;
		this.banner = banner;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonObject) {
		// The reply may come after the page has left its activity.
		if (host.mainFrag.getActivity() == null) return;
		 final VideoListParser parser = new VideoListParser();
		ArrayList<VideoBean> videosList = parser.parse(jsonObject);
		final VideoBean model = new VideoBean();
		model.setId(banner.itemId);
		// The probe bean holds only the banner's itemId, so it is matched through VideoBean's
		// equals. When no entry matches, indexOf gives -1, which becomes 0, so playback starts at
		// the first video.
		int index = videosList.indexOf(model);
		if (index < 0) {
			index = 0;
		}
		final Bundle b = new Bundle();
		b.putSerializable("playlist", videosList);
		b.putInt("playpoint", index);
		final Intent i = new Intent();
		i.setComponent(new ComponentName(host.mainFrag.getActivity(),
				VideoViewPlayingActivity.class));
		i.putExtras(b);
		host.mainFrag.getActivity().startActivity(i);
	}

}

/*
 * Runs the home page's banner loading as messages on the Looper it is given. Message 1005 first
 * shows any banner JSON cached in main_banner.json by re-posting it as 1001. If there is no cached
 * JSON and no connection, it shows a no-internet message instead. Then, whenever connected, it
 * fetches fresh JSON through BannerFetchHandler, which posts the reply back as 1001 and, 2 seconds
 * later, as 1003 to rewrite the cache. Case 1001 replaces the fragment's gridItems with the parsed
 * banners and sends 1001 to pollHandler.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.parser.BannerParser;
import com.garlelio.song.mobile.beberhymes.util.JsonFileStorage;

import org.json.JSONException;
import org.json.JSONObject;

class HomeMainHandler extends Handler {
	final HomeMainPageFrag frag;

	public HomeMainHandler(HomeMainPageFrag frag,Looper loop) {
		super(loop);
		this.frag = frag;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001: {
			// 解析incoming json，并绑定到视图。
			JSONObject obj = (JSONObject) msg.obj;
			BannerParser parser = new BannerParser(frag.getActivity());
			// Clearing first means a cached pass followed by a network pass leaves only the latest
			// banners, not both sets.
			frag.gridItems.clear();
			frag.gridItems.addAll(parser.parseBanners(obj));
			frag.pollHandler.sendEmptyMessage(1001);
			break;
		}
		case 1002: {
			frag.pollHandler.sendEmptyMessage(1002);
			
			break;
		}

		case 1005:
			String json = JsonFileStorage.readJson("main_banner.json");
			// 如果缓存里有json，则解析并绑定视图。
			if (json != null && !"".equals(json)) {
				try {
					JSONObject obj = new JSONObject(json);
					Message consumerMessage = frag.loadHandler
							.obtainMessage();
					consumerMessage.what = 1001;
					consumerMessage.obj = obj;
					frag.loadHandler.sendMessage(consumerMessage);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// 缓存里没有json，提示无网络
			else if (!frag.isConnected()) {
				frag.showMessage(R.string.no_internet_error);
			}
			// 有网络时抓取服务器上的json
			if (frag.isConnected()) {
				AsyncHttpClient client = new AsyncHttpClient();
				client.get(UrlFactory.getAndroidBannerUrl(),
						new BannerFetchHandler(this));
			}

			break;

		case 1003:

			JsonFileStorage.writeJson((String) msg.obj, "main_banner.json");

			break;
		}

	}

}

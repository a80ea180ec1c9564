/*
 * Timer task that fills the shared UrlFactory.config only while it is null. It reads the cached
 * config response first and the bundled default second, then parses its "data" field into a
 * ConfigBean with fastjson.
 */
package com.garlelio.song.mobile.beberhymes;

import com.alibaba.fastjson.JSON;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.ConfigBean;
import com.garlelio.song.mobile.beberhymes.util.AssetsUtil;
import com.garlelio.song.mobile.beberhymes.util.DataCache;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

class LoadConfigTask extends TimerTask{
	final SplashActivity activity;
	LoadConfigTask(SplashActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		// falls back to the bundled assets config when nothing is cached
		if (UrlFactory.config == null) {
			try {
				String fileString = DataCache.getInstance(activity).get(
						UrlFactory.configUrl);
				if (fileString == null) {
					Logger.log(SplashActivity.class,"网络异常取assets文件");
					fileString = AssetsUtil.readDefaultConfig(activity);
				}
				// A JSONException, such as a missing "data" key, is only printed, so config stays
				// null for later code.
				JSONObject fileObj = new JSONObject(fileString);
				UrlFactory.config = JSON.parseObject(
						fileObj.getString("data"), ConfigBean.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
	
}

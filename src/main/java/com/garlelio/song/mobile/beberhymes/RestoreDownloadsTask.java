/*
 * Restarts downloads whose ids were saved as a JSON string array under the "savedownloads" cache
 * key, with one startDownload call per id.
 */
package com.garlelio.song.mobile.beberhymes;

import com.alibaba.fastjson.JSONArray;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.util.DataCache;

import java.util.List;

class RestoreDownloadsTask implements Runnable{
	final SplashActivity activity;
	RestoreDownloadsTask(SplashActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		String jsonArrayString = DataCache.getInstance(activity).get("savedownloads");
		if(jsonArrayString!=null){
			List<String> downloadIds = JSONArray.parseArray(jsonArrayString, String.class);
			if(downloadIds.size()>0){
				for (String id : downloadIds) {
					Logger.log(SplashActivity.class, "记录的下载id:"+id);
					// Integer.parseInt throws on a non-numeric id, which ends the loop and skips
					// the ids that remain.
					activity.startDownload(Integer.parseInt(id));
				}
			}
		}
	}

}

/*
 * Takes the banner JSON fetched over HTTP and passes it to the fragment's loadHandler as two
 * messages. The first has what 1003 and the JSON text, sent after 2000 ms; 1003 is the code
 * HomeMainHandler uses to write main_banner.json. The second has what 1001 and the JSONObject,
 * sent at once; 1001 is its code for parse-and-bind. A null response sends neither message.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class BannerFetchHandler extends JsonHttpResponseHandler {
	
	
	final HomeMainHandler handler;
	BannerFetchHandler(HomeMainHandler handler) {
		super();
		this.handler = handler;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if (response != null) {
			// 延迟2秒保存至缓存
			Message storeMessage = handler.frag.loadHandler
					.obtainMessage();
			storeMessage.what = 1003;
			// The cache message carries the string form because the 1003 case casts obj to String,
			// while 1001 casts obj to JSONObject.
			storeMessage.obj = response.toString();
			handler.frag.loadHandler.sendMessageDelayed(storeMessage, 2000);
			
			// 解析并绑定视图
			Message consumerMessage = handler.frag.loadHandler
					.obtainMessage();
			consumerMessage.what = 1001;
			consumerMessage.obj = response;
			handler.frag.loadHandler.sendMessage(consumerMessage);
		}
	}

}

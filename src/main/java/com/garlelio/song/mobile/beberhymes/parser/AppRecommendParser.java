/*
 * Turns a JSON array held in raw bytes into recommendation items: fastjson maps each array element
 * to an AppBean, and parseAppList copies five of its fields into a new AppRecommendBean, keeping
 * the source order.
 */
package com.garlelio.song.mobile.beberhymes.parser;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.garlelio.song.mobile.bebeframework.base.BaseComponent;
import com.garlelio.song.mobile.beberhymes.bean.AppBean;
import com.garlelio.song.mobile.beberhymes.bean.AppRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendParser extends BaseComponent {
	private Context context;

	public AppRecommendParser(Context context) {
		this.context = context;
	}

	public ArrayList<AppRecommendBean> parseAppList(byte[] content) {
		ArrayList<AppRecommendBean> result = new ArrayList<AppRecommendBean>();
		// The bytes are decoded with the platform default charset.
		final String src = new String(content);
		List<AppBean> beans = JSON.parseArray(src, AppBean.class);
		// A null parse result and an empty array both yield an empty list, never null.
		if (beans != null) {
			int count = beans.size();
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					AppBean bean = beans.get(i);
					AppRecommendBean item = new AppRecommendBean();
					item.title = bean.getShortName();
					item.url = bean.getFilePath();
					item.picUrl = bean.getIconPath();
					item.digest = bean.getShortDesc();
					item.packageName = bean.getPackageName();
					result.add(item);
				}
			}
		}

		return result;
	}

}

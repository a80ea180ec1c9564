/*
 * Serializable holder for one recommended app banner with public fields. type starts at 1 and
 * packageName starts as an empty string rather than null.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * @Title AppRecommendBean.java
 * @Description APP推荐
 */
public class AppRecommendBean implements Serializable
{

	private static final long serialVersionUID = 701734442621301222L;

	/**
	 * banner标题
	 */
	public String title;

	/**
	 * 跳转连接
	 */
	public String url;

	/**
	 * banner图标连接
	 */
	public String picUrl;

	/**
	 * 类型
	 */
	public int type = 1;
	
	/**
	 * 描述
	 */
	public String digest;
	
	/**
	 * 推荐package name
	 */
	public String packageName = "";

	@Override
	public String toString()
	{
		// packageName is left out, so two entries that differ only in package name print the same.
		return "AppRecommendBean [title=" + title + ", url=" + url
				+ ", picUrl=" + picUrl + ", type=" + type + ", digest="
				+ digest + "]";
	}

}

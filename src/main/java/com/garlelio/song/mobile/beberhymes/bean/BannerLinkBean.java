/*
 * Link-type banner entry implementing BannerItem. href holds the click target, and the download
 * flag together with apkIcon and apkUrl describes an APK download.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import com.garlelio.song.mobile.beberhymes.enumeration.BannerType;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;

import java.io.Serializable;

/**
 * @Title BannerLinkBean.java
 * @Description 轮播图banner链接对象
 */
public class BannerLinkBean implements BannerItem, Serializable
{

	private static final long serialVersionUID = 2074303554776469686L;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * (需要点击跳转到播放节目或者跳转到URL)
	 */
	public String href;

	/**
	 * 对应图片
	 */
	public String pic;

	/**
	 * 是否是APK下载
	 */
	public boolean isDownloadable;

	/**
	 * APK图标
	 */
	public String apkIcon;

	/**
	 * APK下载路径
	 */
	public String apkUrl;

	@Override
	public BannerType getBannerType()
	{
		// Always BANNER_LINK for this class, whatever the field values are.
		return BannerType.BANNER_LINK;
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public String getIconUrl()
	{
		return pic;
	}

	@Override
	public String toString()
	{
		// Prints only title, href and pic; the download flag and both APK fields are left out.
		return "BannerLinkBean [title=" + title + ", href=" + href + ", pic="
				+ pic + "]";
	}

}

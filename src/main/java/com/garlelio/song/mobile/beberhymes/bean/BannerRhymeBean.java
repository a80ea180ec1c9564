/*
 * Rhyme-play banner entry implementing BannerItem. Besides the banner title and picture, it
 * carries the item's id, name, icon URL and MP4 URL, plus a playlist id.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import com.garlelio.song.mobile.beberhymes.enumeration.BannerType;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;

import java.io.Serializable;

/**
 * @Title BannerRhymeBean.java
 * @Description 轮播图banner儿歌播放对象
 */
public class BannerRhymeBean implements BannerItem, Serializable
{

	private static final long serialVersionUID = -3490505873800796090L;

	/**
	 * banner标题
	 */
	public String title;

	/**
	 * 图标url
	 */
	public String pic;

	/**
	 * A primitive int, so it reads 0 when never set; a 0 here cannot be told apart from an unset
	 * id.
	 */
	public int itemId;

	public String itemName;

	public String itemIconUrl;

	public String itemMp4Url;

	/**
	 * (需要点击跳转到播放节目或者跳转到URL)
	 */
	public int playListId;

	@Override
	public BannerType getBannerType()
	{
		return BannerType.BANNER_RHYME;
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public String getIconUrl()
	{
		// Returns pic, not itemIconUrl; the two fields are independent and can differ.
		return pic;
	}

	@Override
	public String toString()
	{
		return "BannerRhymeBean [title=" + title + ", pic=" + pic
				+ ", itemId=" + itemId + ", itemName=" + itemName
				+ ", itemIconUrl=" + itemIconUrl + ", itemMp4Url=" + itemMp4Url
				+ ", playListId=" + playListId + "]";
	}

}

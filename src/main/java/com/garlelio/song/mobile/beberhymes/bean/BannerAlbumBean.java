/*
 * Album-type banner entry. Implementing BannerItem lets a banner list hold it beside link and
 * rhyme entries and report its kind through getBannerType. The shared getters expose its title and
 * picture, and the other fields carry album and item details.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import com.garlelio.song.mobile.beberhymes.enumeration.BannerType;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;

import java.io.Serializable;

/**
 * @Title BannerAlbumBean.java
 * @Description 轮播图banner专辑对象
 */
public class BannerAlbumBean implements BannerItem, Serializable
{

	private static final long serialVersionUID = -1541890191965485107L;

	/**
	 * 标题(bannner专辑名称)
	 */
	public String title;

	/**
	 * 对应图片
	 */
	public String pic;

	/**
	 * itemId is a String here, while BannerRhymeBean holds it as an int.
	 */
	public String itemId;

	public String itemName;

	public String itemIcon;

	public String itemDesc;
	/**
	 * (需要点击跳转到播放节目或者跳转到URL)
	 */
	public int playListId;

	/**
	 * 专辑名称
	 */
	public String album_name;

	/**
	 * 专辑描述信息
	 */
	public String album_description;

	/**
	 * 专辑icon连接
	 */
	public String album_icon_url;

	@Override
	public BannerType getBannerType()
	{

		// A fixed constant, so a caller holding a BannerItem can tell this subtype apart without
		// instanceof.
		return BannerType.BANNER_ALBUM;
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public String getIconUrl()
	{

		// Returns pic; album_icon_url and itemIcon are separate fields that this getter does not
		// read.
		return pic;
	}

	@Override
	public String toString()
	{
		return "BannerAlbumBean [title=" + title + ", pic=" + pic + ", itemId="
				+ itemId + ", itemName=" + itemName + ", itemIcon=" + itemIcon
				+ ", itemDesc=" + itemDesc + ", playListId=" + playListId
				+ ", album_name=" + album_name + ", album_description="
				+ album_description + ", album_icon_url=" + album_icon_url
				+ "]";
	}

}

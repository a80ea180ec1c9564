/*
 * Serializable holder for remote configuration: URL templates plus the package id, keyword,
 * version and week type id that UrlFactory substitutes into them. UrlFactory keeps one instance in
 * its static config field and reads these getters only when that field is non-null. Getters and
 * setters store and return values unchanged.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * @Title ConfigBean.java
 * @Description 配置文件
 */
public class ConfigBean implements Serializable
{
	private static final long serialVersionUID = -7160950283604875049L;
	/**
	 * Template for the top banner URL; UrlFactory.getAndroidBannerUrl fills {package_id},
	 * {keyword} and {version} in it.
	 */
	private String androidBannerRecommendUrl;
	private String channel;
	private String homeRecommendUrl;
	/**
	 * The keyword is a placeholder value in every URL and also the first part of the string hashed
	 * by UrlFactory.buildSignature, so changing it changes the signatures as well.
	 */
	private String keyword;
	private String packageId;
	/**
	 * Template filled by getPlaylistDataUrl, which adds {playlist_id}, {current-page},
	 * {items-per-page} and {signature} to the three common keys.
	 */
	private String playlistDataUrl;
	private String playlists;
	private String searchUrl;
	private String topSearchUrl;
	/**
	 * Filled into the {type_id} key by getTopSearchUrl.
	 */
	private String top_type_week;
	private String version;
	private boolean cacheFile;

	public String getAndroidBannerRecommendUrl()
	{
		return androidBannerRecommendUrl;
	}

	public String getChannel()
	{
		return channel;
	}

	public String getHomeRecommendUrl()
	{
		return homeRecommendUrl;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public String getPackageId()
	{
		return packageId;
	}

	public String getPlaylistDataUrl()
	{
		return playlistDataUrl;
	}

	public String getPlaylists()
	{
		return playlists;
	}

	public String getSearchUrl()
	{
		return searchUrl;
	}

	public String getTopSearchUrl()
	{
		return topSearchUrl;
	}

	public String getTop_type_week()
	{
		return top_type_week;
	}

	public String getVersion()
	{
		return version;
	}

	public boolean isCacheFile()
	{
		return cacheFile;
	}

	public void setAndroidBannerRecommendUrl(String androidBannerRecommendUrl)
	{
		this.androidBannerRecommendUrl = androidBannerRecommendUrl;
	}

	public void setCacheFile(boolean cacheFile)
	{
		this.cacheFile = cacheFile;
	}

	public void setChannel(String channel)
	{
		this.channel = channel;
	}

	public void setHomeRecommendUrl(String homeRecommendUrl)
	{
		this.homeRecommendUrl = homeRecommendUrl;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public void setPackageId(String packageId)
	{
		this.packageId = packageId;
	}

	public void setPlaylistDataUrl(String playlistDataUrl)
	{
		this.playlistDataUrl = playlistDataUrl;
	}

	public void setPlaylists(String playlists)
	{
		this.playlists = playlists;
	}

	public void setSearchUrl(String searchUrl)
	{
		this.searchUrl = searchUrl;
	}

	public void setTopSearchUrl(String topSearchUrl)
	{
		this.topSearchUrl = topSearchUrl;
	}

	public void setTop_type_week(String top_type_week)
	{
		this.top_type_week = top_type_week;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

}

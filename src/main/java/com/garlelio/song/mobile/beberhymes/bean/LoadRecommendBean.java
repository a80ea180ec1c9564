/*
 * Serializable model of one recommendation entry: title, link, full and thumbnail pictures and
 * digest. It also holds begin and end times, channel and ignore_channel strings, a store link, a
 * logo, and flags for download, first and closable. Every field is private and is reached through
 * getters and setters that store and return values unchanged.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * @Title LoadRecommendBean.java
 * @Description 加载推荐Bean
 */
public class LoadRecommendBean implements Serializable
{

	private static final long serialVersionUID = 7831449076573182548L;

	/**
	 * 推荐标题
	 */
	private String recommend_title;

	/**
	 * 推荐链接
	 */
	private String recommend_href;

	/**
	 * 图片url
	 */
	private String recommend_pic;

	/**
	 * 缩略图url
	 */
	private String recommend_pic_thumb;

	/**
	 * 推荐摘要
	 */
	private String recommend_digest;

	/**
	 * begin_time and end_time are longs that default to 0 when unset; nothing in this class checks
	 * that begin comes before end.
	 */
	private long begin_time;
	private String channel;
	private long end_time;
	/**
	 * ignore_channel is a plain String stored beside channel; this class does no matching between
	 * the two.
	 */
	private String ignore_channel;
	/**
	 * 应用市场连接
	 */
	private String link;

	/**
	 * 是否下载
	 */
	private boolean download;

	/**
	 * 大类型
	 */
	private int recommend_type;

	/**
	 * 始动推荐页
	 */
	private boolean first;

	/**
	 * 可关闭
	 */
	private boolean closable;

	/**
	 * logo
	 */
	private String logo;

	public long getBegin_time()
	{
		return begin_time;
	}

	public String getChannel()
	{
		return channel;
	}

	public long getEnd_time()
	{
		return end_time;
	}

	public String getIgnore_channel()
	{
		return ignore_channel;
	}

	public String getLink()
	{
		return link;
	}

	public String getLogo()
	{
		return logo;
	}

	public String getRecommend_digest()
	{
		return recommend_digest;
	}

	public String getRecommend_href()
	{
		return recommend_href;
	}

	public String getRecommend_pic()
	{
		return recommend_pic;
	}

	public String getRecommend_pic_thumb()
	{
		return recommend_pic_thumb;
	}

	public String getRecommend_title()
	{
		return recommend_title;
	}

	public int getRecommend_type()
	{
		return recommend_type;
	}

	public boolean isClosable()
	{
		return closable;
	}

	/**
	 * The boolean getters use the is prefix (isDownload, isFirst, isClosable), and all three flags
	 * default to false.
	 */
	public boolean isDownload()
	{
		return download;
	}

	public boolean isFirst()
	{
		return first;
	}

	public void setBegin_time(long begin_time)
	{
		this.begin_time = begin_time;
	}

	public void setChannel(String channel)
	{
		this.channel = channel;
	}

	public void setClosable(boolean closable)
	{
		this.closable = closable;
	}

	public void setDownload(boolean download)
	{
		this.download = download;
	}

	public void setEnd_time(long end_time)
	{
		this.end_time = end_time;
	}

	public void setFirst(boolean first)
	{
		this.first = first;
	}

	public void setIgnore_channel(String ignore_channel)
	{
		this.ignore_channel = ignore_channel;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public void setRecommend_digest(String recommend_digest)
	{
		this.recommend_digest = recommend_digest;
	}

	public void setRecommend_href(String recommend_href)
	{
		this.recommend_href = recommend_href;
	}

	public void setRecommend_pic(String recommend_pic)
	{
		this.recommend_pic = recommend_pic;
	}

	public void setRecommend_pic_thumb(String recommend_pic_thumb)
	{
		this.recommend_pic_thumb = recommend_pic_thumb;
	}

	public void setRecommend_title(String recommend_title)
	{
		this.recommend_title = recommend_title;
	}

	public void setRecommend_type(int recommend_type)
	{
		this.recommend_type = recommend_type;
	}

	@Override
	public String toString()
	{
		// channel, ignore_channel and logo are left out, so entries that differ only in those
		// fields print alike.
		return "LoadRecommendBean [recommend_title=" + recommend_title
				+ ", recommend_href=" + recommend_href + ", recommend_pic="
				+ recommend_pic + ", recommend_pic_thumb="
				+ recommend_pic_thumb + ", recommend_digest="
				+ recommend_digest + ", begin_time=" + begin_time
				+ ", end_time=" + end_time + ", link=" + link + ", download="
				+ download + ", recommend_type=" + recommend_type + ", first="
				+ first + ", closable=" + closable + "]";
	}

}

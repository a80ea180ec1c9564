/*
 * Serializable model of one home-page recommendation: a title, a picture and a type at the top
 * level, plus a nested ItemInfo with the item's ids, description, flags and two media references.
 * ItemInfo nests Mp4 and Icon, which share the same three fields (bcsurl, md5, url). Each nested
 * type is a static class implementing Serializable, so serializing the outer object also
 * serializes its whole tree. Field names are snake_case, matching the key quoted for
 * recommend_title, and all access goes through plain getters and setters.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * @Title HomeRecommendBean.java
 * @Description 主页推荐数据
 */
public class HomeRecommendBean implements Serializable
{

	private static final long serialVersionUID = -6452898693710719010L;

	/**
	 * 推荐标题 “recommend_title”: “妈妈专区”,
	 */
	private String recommend_title;

	/**
	 * 推荐图片url
	 */
	private String recommend_pic;

	/**
	 * 推荐的原类型
	 */
	private int recommend_type;

	/**
	 * 详细信息
	 */
	private ItemInfo item_info;

	/**
	 * Static nested class, so an ItemInfo needs no enclosing HomeRecommendBean and can be built on
	 * its own.
	 */
	public static class ItemInfo implements Serializable
	{
		private static final long serialVersionUID = -2494726239157666626L;

		private String erge_category;
		/**
		 * id and playlist_id are Strings, while the top-level recommend_type is an int.
		 */
		private String id;
		private String playlist_id;
		/**
		 * Null until set, with no default object, so a call such as getMp4_720p().getUrl() needs a
		 * null check on the first result.
		 */
		private Mp4 mp4_720p;
		private String discription;
		private String name;
		private Icon icon;
		private boolean isnew;
		private boolean hot;

		/**
		 * Mp4 and Icon hold the same three strings but are distinct types, so one cannot be passed
		 * where the other is expected.
		 */
		public static class Mp4 implements Serializable
		{
			private static final long serialVersionUID = 2619912147001565250L;
			private String bcsurl;
			private String md5;
			private String url;

			public String getBcsurl()
			{
				return bcsurl;
			}

			public String getMd5()
			{
				return md5;
			}

			public String getUrl()
			{
				return url;
			}

			public void setBcsurl(String bcsurl)
			{
				this.bcsurl = bcsurl;
			}

			public void setMd5(String md5)
			{
				this.md5 = md5;
			}

			public void setUrl(String url)
			{
				this.url = url;
			}

		}

		public static class Icon implements Serializable
		{
			private static final long serialVersionUID = -1895408475229364697L;
			private String bcsurl;
			private String md5;
			private String url;

			public String getBcsurl()
			{
				return bcsurl;
			}

			public String getMd5()
			{
				return md5;
			}

			public String getUrl()
			{
				return url;
			}

			public void setBcsurl(String bcsurl)
			{
				this.bcsurl = bcsurl;
			}

			public void setMd5(String md5)
			{
				this.md5 = md5;
			}

			public void setUrl(String url)
			{
				this.url = url;
			}

		}

		public String getDiscription()
		{
			return discription;
		}

		public String getErge_category()
		{
			return erge_category;
		}

		public Icon getIcon()
		{
			return icon;
		}

		public String getId()
		{
			return id;
		}

		public Mp4 getMp4_720p()
		{
			return mp4_720p;
		}

		public String getName()
		{
			return name;
		}

		public String getPlaylist_id()
		{
			return playlist_id;
		}

		public boolean isHot()
		{
			return hot;
		}

		/**
		 * isIsnew is the boolean getter for the field isnew; both isnew and hot default to false.
		 */
		public boolean isIsnew()
		{
			return isnew;
		}

		public void setDiscription(String discription)
		{
			this.discription = discription;
		}

		public void setErge_category(String erge_category)
		{
			this.erge_category = erge_category;
		}

		public void setHot(boolean hot)
		{
			this.hot = hot;
		}

		public void setIcon(Icon icon)
		{
			this.icon = icon;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public void setIsnew(boolean isnew)
		{
			this.isnew = isnew;
		}

		public void setMp4_720p(Mp4 mp4_720p)
		{
			this.mp4_720p = mp4_720p;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void setPlaylist_id(String playlist_id)
		{
			this.playlist_id = playlist_id;
		}
	}

	public ItemInfo getItem_info()
	{
		return item_info;
	}

	public String getRecommend_pic()
	{
		return recommend_pic;
	}

	public String getRecommend_title()
	{
		return recommend_title;
	}

	public int getRecommend_type()
	{
		return recommend_type;
	}

	public void setItem_info(ItemInfo item_info)
	{
		this.item_info = item_info;
	}

	public void setRecommend_pic(String recommend_pic)
	{
		this.recommend_pic = recommend_pic;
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
		// item_info is printed through its own toString, which ItemInfo does not override, so this
		// shows the Object default class name and hash instead of the item's fields.
		return "HomeRecommendBean [recommend_title=" + recommend_title
				+ ", recommend_pic=" + recommend_pic + ", recommend_type="
				+ recommend_type + ", item_info=" + item_info + "]";
	}

}

/*
 * Serializable holder for one promoted app. Its fields are private and are reached only through
 * paired getters and setters, which store and return values unchanged.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * @Title AppBean.java
 * @Description 推广应用
 */
public class AppBean implements Serializable
{
	private static final long serialVersionUID = -2516589474806950385L;

	/**
	 * Every field starts at its Java default: id is 0 and each String is null until its setter
	 * runs.
	 */
	private int id;
	private String shortName;
	private String shortDesc;
	private String iconPath;
	/**
	 * The download count is held as a String, so it must be parsed before any numeric comparison
	 * or arithmetic.
	 */
	private String allDownCount;
	private String cover;
	private String fullCover;
	private String filePath;
	/**
	 * The package name is stored exactly as given; this class does no checking or normalizing of
	 * it.
	 */
	private String packageName;

	public String getAllDownCount()
	{
		return allDownCount;
	}

	public String getCover()
	{
		return cover;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public String getFullCover()
	{
		return fullCover;
	}

	public String getIconPath()
	{
		return iconPath;
	}

	public int getId()
	{
		return id;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public String getShortDesc()
	{
		return shortDesc;
	}

	public String getShortName()
	{
		return shortName;
	}

	public void setAllDownCount(String allDownCount)
	{
		this.allDownCount = allDownCount;
	}

	public void setCover(String cover)
	{
		this.cover = cover;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public void setFullCover(String fullCover)
	{
		this.fullCover = fullCover;
	}

	public void setIconPath(String iconPath)
	{
		this.iconPath = iconPath;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public void setShortDesc(String shortDesc)
	{
		this.shortDesc = shortDesc;
	}

	public void setShortName(String shortName)
	{
		this.shortName = shortName;
	}

}

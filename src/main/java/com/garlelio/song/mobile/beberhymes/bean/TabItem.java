/*
 * Exposes the id field inherited from CategoryBean through a getter.
 */
package com.garlelio.song.mobile.beberhymes.bean;

/**
 * One category tab, an element of the ConfigBean.playlists JSON array.
 */
public class TabItem extends CategoryBean
{
	public int getId()
	{
		return id;
	}
}

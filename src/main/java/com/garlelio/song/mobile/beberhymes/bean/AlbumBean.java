/*
 * Serializable holder for one album entry whose public fields callers set and read directly.
 * toString prints every field, including both description and describe, which are two separate
 * fields.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * @Title AlbumBean.java
 * @Description 首页专辑圈
 */
public class AlbumBean implements Serializable
{

	private static final long serialVersionUID = 701734442621301221L;
	public int id;
	public String name;
	public String description;
	public int itemId;
	public String itemCode;
	public int count;

	/**
	 * 专辑图标url
	 */
	public String iconUrl;

	/**
	 * 价格
	 */
	public int price;

	public String describe;

	@Override
	public String toString()
	{
		return "AlbumBean [id=" + id + ", name=" + name + ", description="
				+ description + ", itemId=" + itemId + ", itemCode=" + itemCode
				+ ", count=" + count + ", iconUrl=" + iconUrl + ", price="
				+ price + ", describe=" + describe + "]";
	}

}

/*
 * Serializable holder for one logical category with public id, name, icon URL, description and
 * item code; toString prints all five fields.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * @Title CategoryBean.java
 * @Description 逻辑分类
 */
public class CategoryBean implements Serializable
{
	private static final long serialVersionUID = -1471034364315026702L;

	public int id;
	public String name;

	/**
	 * 分类icon连接
	 */
	public String iconUrl;

	/**
	 * 分类描述信息
	 */
	public String description;

	/**
	 * 逻辑分类itemcode
	 */
	public String itemCode;

	@Override
	public String toString()
	{
		return "CategoryBean [id=" + id + ", name=" + name + ", iconUrl="
				+ iconUrl + ", description=" + description + ", itemCode="
				+ itemCode + "]";
	}

}

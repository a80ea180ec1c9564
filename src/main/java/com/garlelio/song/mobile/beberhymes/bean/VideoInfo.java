/*
 * Serializable record for one video as parsed from the item array in the loaders, holding an id, a
 * name, and nested icon and mp4 objects. The private fields are reached through getters and
 * setters, which fastjson uses to fill them during parsing.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {

	private static final long serialVersionUID = 5958215390220209295L;

	private VideoInfoIcon icon_140x105;

	private int id;

	private VideoInfoMp4 mp4_720p;

	private String name;

	public VideoInfoIcon getIcon_140x105() {
		return icon_140x105;
	}

	public int getId() {
		return id;
	}

	public VideoInfoMp4 getMp4_720p() {
		return mp4_720p;
	}

	public String getName() {
		return name;
	}

	public void setIcon_140x105(final VideoInfoIcon icon_140x105) {
		this.icon_140x105 = icon_140x105;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setMp4_720p(final VideoInfoMp4 mp4_720p) {
		this.mp4_720p = mp4_720p;
	}

	public void setName(final String name) {
		this.name = name;
	}

}

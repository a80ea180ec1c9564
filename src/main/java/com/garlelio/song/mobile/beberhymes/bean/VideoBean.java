/*
 * Serializable video record with id, name, icon and mp4 URLs and a total size, whose identity is
 * its id alone. equals and hashCode both use only id, so two beans with the same id match in sets
 * and maps even when their other fields differ.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.sun.pake.Util;

import java.io.Serializable;

/**
 * 视频信息
 *
 */
public class VideoBean implements Serializable {

	private static final long serialVersionUID = 701734442621301238L;
	private int id;
	private String name;
	private String iconUrl;
	private String mp4Url;
	private long totalSize;

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		} else if (o instanceof VideoBean) {
			final VideoBean v = (VideoBean) o;
			return this.id == v.id;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Returns id itself, which stays consistent with equals comparing only id.
		return id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getId() {
		return id;
	}

	public String getMp4Url() {
		return mp4Url;
	}

	public String getName() {
		return name;
	}

	/**
	 * Reads no field: every instance returns Util.getKanErgeUrl for the application context
	 * followed by "app.html".
	 */
	public String getPlayUrl() {
		return Util.getKanErgeUrl(BaseApplication.getAppContext()) + "app.html";
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setIconUrl(final String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Changing id after the bean is in a HashSet or HashMap changes its hash, so it may no longer
	 * be found there.
	 */
	public void setId(final int id) {
		this.id = id;
	}

	public void setMp4Url(final String mp4Url) {
		this.mp4Url = mp4Url;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setTotalSize(final long totalSize) {
		this.totalSize = totalSize;
	}

	@Override
	public String toString() {
		return "VideoBean [id=" + id + ", name=" + name + ", iconUrl="
				+ iconUrl + ", mp4Url=" + mp4Url + ", totalSize=" + totalSize
				+ "]";
	}

}

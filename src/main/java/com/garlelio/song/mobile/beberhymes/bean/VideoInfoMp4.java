/*
 * Serializable holder for a video file's three strings, bcsurl, md5 and url, each with a plain
 * getter and setter; VideoInfo holds one of these in mp4_720p.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

public class VideoInfoMp4 implements Serializable {

	private static final long serialVersionUID = -525308916143462950L;

	private String bcsurl;
	private String md5;
	private String url;

	public String getBcsurl() {
		return bcsurl;
	}

	public String getMd5() {
		return md5;
	}

	public String getUrl() {
		return url;
	}

	public void setBcsurl(final String bcsurl) {
		this.bcsurl = bcsurl;
	}

	public void setMd5(final String md5) {
		this.md5 = md5;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

}

/*
 * Serializable holder for version update details: version name and code, an update URL, change
 * text, total size, a name, and a second URL and version code.
 */
package com.garlelio.song.mobile.beberhymes.bean;

import java.io.Serializable;

/**
 * 版本信息
 *
 */
public class UpdateInfoBean implements Serializable{
	
	private static final long serialVersionUID = -152367941065487681L;


    public String versionName;

    public int versionCode;

    public String updateUrl;

    public String updateContent;

    public long totalSize;

    public String name;

    public String meizuUpdateUrl;

    public int meizuVersionCode;
 
}

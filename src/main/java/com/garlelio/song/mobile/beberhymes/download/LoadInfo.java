/*
 * Sums up one download: total file size, the amount already fetched and the URL. fileSize is
 * public and writable, unlike the other two fields, which only the constructor sets.
 */
package com.garlelio.song.mobile.beberhymes.download;

public class LoadInfo {

	public int fileSize; // 文件大小
	private int complete; // 已下载好的大小
	private String urlString; // URL

	public LoadInfo(int fileSize, int complete, String urlstring) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlString = urlstring;
	}

	public int getComplete() {
		return complete;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getUrlString() {
		return urlString;
	}
	
	@Override
	public String toString() {
		return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete + ", urlstring=" + urlString + "]";
	}

}

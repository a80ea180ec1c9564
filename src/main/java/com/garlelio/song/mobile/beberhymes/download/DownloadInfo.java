/*
 * Holds one thread's share of a download: the thread number, its start and end positions and how
 * much of it is done. It also carries the URL, name, icon URL and id of the video. The fields
 * match the download_info columns and are set only in the constructor, so each instance is
 * read-only after creation.
 */
package com.garlelio.song.mobile.beberhymes.download;

public class DownloadInfo {

	private int threadId;
	private int startPos;
	private int endPos;
	private int completeSize;
	private String url;
	private String name;
	private String iconUrl;
	private int id;

	public DownloadInfo(int threadId, int startPos, int endPos, int completeSize, String url, String name, String iconUrl, int id) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.url = url;
		this.name = name;
		this.iconUrl = iconUrl;
		this.id = id;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public int getEndPos() {
		return endPos;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getThreadId() {
		return threadId;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The label reads compeleteSize, the same spelling as the table's compelete_size column.
	 */
	@Override
	public String toString() {
		return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos + ", endPos=" + endPos + ", compeleteSize=" + completeSize
				+ ", url=" + url + ", Name=" + name + ", iconUrl=" + iconUrl + ", id=" + id + "]";
	}

}

/*
 * Data a banner exposes for display: its kind, title and icon URL.
 */
package com.garlelio.song.mobile.beberhymes.listener;

import com.garlelio.song.mobile.beberhymes.enumeration.BannerType;

public interface BannerItem {

	public BannerType getBannerType();

	public String getTitle();

	public String getIconUrl();
}

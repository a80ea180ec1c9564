/*
 * Banner kinds with numeric codes; BANNER_RHYME has ordinal 1 but code 3.
 */
package com.garlelio.song.mobile.beberhymes.enumeration;

public enum BannerType {
	BANNER_LINK(1), BANNER_RHYME(3), BANNER_ALBUM(2);

	int type;

	private BannerType(int n) {
		this.type = n;
	}
}

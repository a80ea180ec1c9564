/*
 * Parcelable creator for IndicatorFragment.TabInfo: createFromParcel delegates to the TabInfo
 * constructor that reads a Parcel, and newArray gives Parcel a typed array of the requested size.
 */
package com.sun.fragment.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link IndicatorFragment.TabInfo} back from its Parcel form.
 */
public class TabInfoCreator implements Parcelable.Creator<IndicatorFragment.TabInfo> {

	@Override
	public IndicatorFragment.TabInfo createFromParcel(Parcel source) {
		return new IndicatorFragment.TabInfo(source);
	}

	@Override
	public IndicatorFragment.TabInfo[] newArray(int size) {
		return new IndicatorFragment.TabInfo[size];
	}
}

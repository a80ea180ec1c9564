package com.sun.fragment.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.lang.reflect.Constructor;

/**
 * The Parcel form holds only tabId, title, argument and retained. A tab read back has no
 * fragmentClass, so getFragment catches the failure and returns null.
 */
public class IndicatorFragment$TabInfo implements Parcelable {

    public static final Creator<IndicatorFragment$TabInfo> CREATOR = new TabInfoCreator();
    private String title = null;
    private int tabId;
    private int argument;
    public boolean attached = false;
    public Fragment fragment = null;
    public boolean retained = false;
    public Class fragmentClass = null;

    public IndicatorFragment$TabInfo(int tabId, String title, int argument, Class paramClass) {
        this.title = title;
        this.tabId = tabId;
        this.argument = argument;
        this.fragmentClass = paramClass;
    }

    public IndicatorFragment$TabInfo(int tabId, String title, Class fragmentclass) {
        this(tabId, title, 0, fragmentclass);
    }

    /**
     * The read order must match writeToParcel: int, string, int, int.
     */
    public IndicatorFragment$TabInfo(Parcel paramParcel) {
        this.tabId = paramParcel.readInt();
        this.title = paramParcel.readString();
        this.argument = paramParcel.readInt();
        // Only 1 reads as true.
        boolean bool = paramParcel.readInt() == 1;
        this.retained = bool;
    }

    public String getTitle() {
        return title;
    }

    public int getArgument() {
        return argument;
    }

    /**
     * Creates the fragment once through its public no-arg constructor and caches it. On failure it
     * returns null and caches nothing, so the next call tries again.
     */
    public Fragment getFragment() {
        if (fragment == null) {
            try {
                Constructor localConstructor = fragmentClass.getConstructor();
                fragment = ((Fragment) localConstructor.newInstance());
                return fragment;
            } catch (Exception localException) {
                localException.printStackTrace();
                return null;
            }
        }

        return fragment;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeInt(tabId);
        paramParcel.writeString(title);
        paramParcel.writeInt(argument);
        int i;
        if (retained)
            i = 1;
        else
            i = 0;
        paramParcel.writeInt(i);
    }
}

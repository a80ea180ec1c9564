/*
 * FragmentTabHost subclass that adds nothing and only passes its constructor arguments through to
 * the support library class.
 */
package com.garlelio.song.mobile.beberhymes.ui;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * FragmentTabHost of the search page.
 */
public class MyFragmentTabHost extends FragmentTabHost {

	public MyFragmentTabHost(Context context) {
		super(context);
	}

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

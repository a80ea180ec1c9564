/*
 * Concrete BaseActivity with empty setup hooks and no content view; onDestroy only defers to the
 * base class.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.bebeframework.base.BaseActivity;

public class BaseShareActivity extends BaseActivity
{


	@Override
	public void initViews()
	{
		
	}


	@Override
	public void initListeners()
	{
		
	}


	@Override
	public void initContentView()
	{
		
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}

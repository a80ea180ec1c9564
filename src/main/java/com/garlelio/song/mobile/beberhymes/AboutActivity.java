/*
 * Shows the app's version, taken from ApkFileUtil.getVersionName, below a status bar set up by
 * ApkFileUtil.initStatusBar, and closes when the back image is released.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;

public class AboutActivity extends BaseActivity implements View.OnTouchListener
{
	private ImageView backButton;
	private TextView versionText;
	private LinearLayout statusBar;


	@Override
	public void initViews()
	{
		backButton = (ImageView) findViewById(R.id.iv_back);
		versionText = (TextView) findViewById(R.id.tv_version);
		statusBar = (LinearLayout)findViewById(R.id.status_bar);
	}


	@Override
	public void initListeners()
	{
		backButton.setOnTouchListener(this);
		// Prefixes the version name with a label that is fixed in code, not taken from a string
		// resource.
		String version = "当前版本: " + ApkFileUtil.getVersionName(this);
		versionText.setText(version);
		ApkFileUtil.initStatusBar(this, statusBar);
	}


	@Override
	public void initContentView()
	{
		setContentView(R.layout.about_list);

	}


	/**
	 * Consumes every event on the back image, so it never also reaches a click path: a press dims
	 * it to half opacity and the release finishes the activity, while other views return false.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean handled = false;

		if (v.getId() == R.id.iv_back)
		{
			handled = true;
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				v.setAlpha(0.5f);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				finish();
			}
		}

		return handled;

	}
}

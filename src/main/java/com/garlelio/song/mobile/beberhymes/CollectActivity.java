/*
 * Shows collected videos. initContentView sets the layout and makes a VideoCollectStore the
 * DownloadDataSource. initListeners hands CollectLoadRunnable to TaskExecutor, wires the back
 * image and schedules an interstitial ad. The handler field holds a CollectHandler bound to this
 * activity, and AdManager is destroyed along with the activity.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.beberhymes.adapter.CollectAdapter;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.listener.DownloadDataSource;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;
import com.sun.pake.AdManager;

import java.util.ArrayList;

public class CollectActivity extends BaseActivity implements View.OnTouchListener
{
	private ImageView backButton;
	ListView listView;
	CollectAdapter adapter;
	ImageView deleteButton;
	LinearLayout container;
	DownloadDataSource collectStore;
	ArrayList<VideoBean> videos;
	Handler handler = new CollectHandler(this);
	private LinearLayout statusBar;


	@Override
	public void initViews()
	{
		listView = (ListView) findViewById(R.id.swiplv);
		backButton = (ImageView) findViewById(R.id.back);
		deleteButton = (ImageView) findViewById(R.id.delete);
		container = (LinearLayout) findViewById(R.id.container);
		statusBar = (LinearLayout)findViewById(R.id.status_bar);
	}


	@Override
	public void initListeners()
	{
		CollectLoadRunnable runnable = new CollectLoadRunnable(this);
		TaskExecutor.getInstance().execute(runnable);
		backButton.setOnTouchListener(this);
		ApkFileUtil.initStatusBar(this, statusBar);
		scheduleInterstitialAd();
	}


	@Override
	public void initContentView()
	{
		setContentView(R.layout.activity_collect);
		// Typed as the DownloadDataSource interface, so another store can be swapped in here.
		collectStore = new VideoCollectStore();
	}


	public void scheduleInterstitialAd()
	{
		AdManager.getInstance(this).scheduleInter(this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AdManager.getInstance(this).destroy();
	}


	@Override
	protected void onResume()
	{
		// Requests a redraw of the list each time the screen returns, before the base onResume
		// runs.
		listView.invalidate();
		super.onResume();
	}


	/**
	 * Consumes every event on the back image: a press dims it to half opacity and the release
	 * finishes the activity.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean handled = false;

		if (v.getId() == R.id.back)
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

/*
 * Lists recently played videos in a swipe list. setupContent creates the PlayRecordStore,
 * initListeners starts LoadRecentPlayTask on TaskExecutor and schedules an interstitial ad, and
 * RecentlyPlayHandler is created with this activity. The ad manager is destroyed with the
 * activity, and the back image dims on press and finishes the screen on release.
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
import com.garlelio.song.mobile.beberhymes.adapter.SwipeVideoListAdapter;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.listener.VideoStore;
import com.garlelio.song.mobile.beberhymes.repository.PlayRecordStore;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;
import com.sun.pake.AdManager;

import java.util.ArrayList;

public class RecentlyPlayActivity extends BaseActivity implements View.OnTouchListener {

	ListView listView;
	SwipeVideoListAdapter adapter;
	ImageView deleteButton;
	LinearLayout container;
	private ImageView backButton;
	VideoStore playRecordManager;
	ArrayList<VideoBean> videos;
	
	private LinearLayout statusBar;

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.swiplv);
		backButton = (ImageView) findViewById(R.id.back);
		deleteButton = (ImageView) findViewById(R.id.delete);
		container = (LinearLayout) findViewById(R.id.container);
		
		statusBar = (LinearLayout) findViewById(R.id.status_bar);
	}

	/**
	 * A field initializer, so the handler already exists when initListeners starts the load task.
	 */
	Handler handler = new RecentlyPlayHandler(this);
	@Override
	public void initListeners() {
		// Loading runs on TaskExecutor, and this is the only place in the class that starts it.
		TaskExecutor.getInstance().execute(new LoadRecentPlayTask(this));

		backButton.setOnTouchListener(this);

		ApkFileUtil.setupStatusBar(this, statusBar);

		scheduleInterstitialAd();
	}

	@Override
	public void setupContent() {
		setContentView(R.layout.activity_recentlyplay);
		playRecordManager = new PlayRecordStore();
	}

	public void scheduleInterstitialAd() {
		AdManager.getInstance(this).scheduleInter(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the AdManager instance for this context when the screen is destroyed.
		AdManager.getInstance(this).destroy();
	}

	@Override
	protected void onResume() {
		// Only redraws the list on each return to the screen; it does not reload the play records.
		listView.invalidate();
		super.onResume();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		if (view.getId() == R.id.back) {
			// The image dims on press and the activity finishes on release; returning true
			// consumes every event on the back image.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setAlpha(0.5f);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				finish();
			}

			return true;
		}

		return false;
	}

}

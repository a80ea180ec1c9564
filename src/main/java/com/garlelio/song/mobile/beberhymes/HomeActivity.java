/*
 * Main screen with four bottom tabs, each backed by a fragment placed in home_content. The tab
 * index from 0 to 3 is the shared state: initData and onNewIntent read it from the frag_index
 * extra, defaulting to 0, onStart shows that fragment and highlights its tab, and tab clicks do
 * the same for the clicked index. Fragments are created lazily, tagged by their index, and hidden
 * rather than removed when another tab is shown. Back opens an exit confirmation instead of
 * closing the screen.
 */
package com.garlelio.song.mobile.beberhymes;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseFragment;
import com.garlelio.song.mobile.bebeframework.base.BaseFragmentActivity;
import com.garlelio.song.mobile.beberhymes.frag.HomeInfoCenterFrag;
import com.garlelio.song.mobile.beberhymes.frag.HomeMainPageFrag;
import com.garlelio.song.mobile.beberhymes.frag.HomeMangaBooksFrag;
import com.garlelio.song.mobile.beberhymes.frag.HomeVideoBooksFrag;
import com.garlelio.song.mobile.beberhymes.listener.AppPreferences;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;
import com.sun.pake.AdManager;
import com.umeng.analytics.MobclickAgent;

public class HomeActivity extends BaseFragmentActivity {

	AppPreferences settingsStore;
	private NotificationManager mNM;
	private Notification mNotification;

	private TextView mainTitle, searchTitle, mangaTitle, infoTitle;

	private ImageView mainIcon, searchIcon, mangaIcon, infoIcon;

	private RelativeLayout mainPage, searchPage, mangaPage, infoPage;

	private BaseFragment[] mFragments;

	private LinearLayout statusBar;

	private FragmentManager mFragmentManager;

	/**
	 * Stays -1 until initData sets it; onStart uses it as an index into mFragments, so it must be
	 * 0 to 3 by then.
	 */
	private int selectedIndex = -1;

	/**
	 * Maps a tab index to a new fragment; any index outside 0 to 3 returns null.
	 */
	private BaseFragment createFragment(int index) {
		BaseFragment fragment = null;
		switch (index) {
		case 0:
			fragment = new HomeMainPageFrag();
			break;
		case 1:
			fragment = new HomeVideoBooksFrag();
			break;
		case 2:
			fragment = new HomeMangaBooksFrag();
			break;
		case 3:
			fragment = new HomeInfoCenterFrag();
			break;
		}

		return fragment;
	}

	/**
	 * 隐藏所有的Fragment，用于防止有多个Fragment显示在界面上的情况
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideAllFragments(FragmentTransaction transaction) {
		// An entry stays null until its tab is first shown, so it is skipped here.
		for (BaseFragment mFragment : mFragments) {
			if (mFragment != null) {
				transaction.hide(mFragment);
			}
		}
	}

	/**
	 * 
	 * 显示指定位置的Fragment，尚未创建时先创建并添加
	 * 
	 * @param index
	 *            Fragment的位置 0 - 3
	 * 
	 */
	private void showFragment(int index) {

		if (mFragments == null) {
			mFragments = new BaseFragment[4];
			// 重建时先找回已恢复的Fragment，以免与新建的重叠显示
			for (int i = 0; i < mFragments.length; i++) {
				// The tags matched here are the ones set by transaction.add below, so tag and
				// array index must stay in step.
				mFragments[i] = (BaseFragment) mFragmentManager.findFragmentByTag(String.valueOf(i));
			}
		}
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideAllFragments(transaction);

		// The first show adds and tags the fragment; later shows only unhide it, so each fragment
		// keeps its state across tab switches.
		if (mFragments[index] == null) {
			mFragments[index] = createFragment(index);
			transaction.add(R.id.home_content, mFragments[index], String.valueOf(index));
		} else {
			transaction.show(mFragments[index]);
		}

		transaction.commit();
	}

	private void selectTab(int index) {
		// Resets all four tabs first so that at most one is highlighted; an index outside 0 to 3
		// leaves none highlighted but is still stored.
		resetTabs();
		switch (index) {
		case 0:
			mainTitle.setTextColor(0xff18b4ed);
			mainIcon.setImageResource(R.drawable.home_selected);
			break;
		case 1:
			searchTitle.setTextColor(0xff18b4ed);
			searchIcon.setImageResource(R.drawable.search_selected);
			break;
		case 2:
			mangaTitle.setTextColor(0xff18b4ed);
			mangaIcon.setImageResource(R.drawable.manga_selected);
			break;
		case 3:
			infoTitle.setTextColor(0xff18b4ed);
			infoIcon.setImageResource(R.drawable.info_center_selected);
			break;
		}
		selectedIndex = index;
	}

	private void resetTabs() {
		mainTitle.setTextColor(0xff7f7f7f);
		mainIcon.setImageResource(R.drawable.home_normal);
		searchTitle.setTextColor(0xff7f7f7f);
		searchIcon.setImageResource(R.drawable.search_normal);
		mangaTitle.setTextColor(0xff7f7f7f);
		mangaIcon.setImageResource(R.drawable.manga_normal);
		infoTitle.setTextColor(0xff7f7f7f);
		infoIcon.setImageResource(R.drawable.info_center_normal);
	}

	@Override
	public void initViews() {
		mainTitle = (TextView) findViewById(R.id.home_main_title);
		mainIcon = (ImageView) findViewById(R.id.home_main_icon);
		mainPage = (RelativeLayout) findViewById(R.id.home_main_page);

		searchTitle = (TextView) findViewById(R.id.home_search_title);
		searchIcon = (ImageView) findViewById(R.id.home_search_icon);
		searchPage = (RelativeLayout) findViewById(R.id.home_search_page);

		mangaTitle = (TextView) findViewById(R.id.home_manga_title);
		mangaIcon = (ImageView) findViewById(R.id.home_manga_icon);
		mangaPage = (RelativeLayout) findViewById(R.id.home_manga_page);

		infoTitle = (TextView) findViewById(R.id.home_info_title);
		infoIcon = (ImageView) findViewById(R.id.home_info_icon);
		infoPage = (RelativeLayout) findViewById(R.id.home_info_page);

		statusBar = (LinearLayout) findViewById(R.id.status_bar);

		// showFragment uses this manager, so initViews must have run before onStart.
		mFragmentManager = getSupportFragmentManager();
	}

	@Override
	public void initListeners() {
		mainPage.setOnClickListener(this);
		searchPage.setOnClickListener(this);
		mangaPage.setOnClickListener(this);
		infoPage.setOnClickListener(this);

		ApkFileUtil.setupStatusBar(this, statusBar);

		// initSdk also runs from onStart whenever the network is connected, so push scheduling can
		// be requested more than once.
		initSdk();
	}

	@Override
	public void initData() {
		// initViews looks up views in this layout, so it depends on initData having run first.
		setContentView(R.layout.home_layout);

		settingsStore = new AppPreferences(preferences);

		// getInt returns 0 when frag_index is absent, so extras without that key also select the
		// first tab.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			selectedIndex = bundle.getInt("frag_index");
		} else {
			selectedIndex = 0;
		}
	}

	public void initSdk() {
		AdManager.getInstance(this).schedulePush(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_main_page:
			showFragment(0);
			selectTab(0);
			break;
		case R.id.home_search_page:
			showFragment(1);
			selectTab(1);
			break;
		case R.id.home_manga_page:
			showFragment(2);
			selectTab(2);
			break;
		case R.id.home_info_page:
			showFragment(3);
			selectTab(3);
			break;
		default:
			break;
		}
		// 广播view_id给VisibilityController
		Intent i = new Intent(
				"com.garlelio.song.mobile.beberhymes.frag.VisibilityController");
		i.putExtra("view_id", R.id.download_return);
		this.sendBroadcast(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The id passed to cancel must match the id the notification was posted with.
		if (mNotification != null)
			mNM.cancel(65535);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes Back so the activity does not finish here; ExitAction
			// decides what happens on confirmation.
			DialogUtil.showConfirm(this, getString(R.string.home_exit), null, 0,
					0, new ExitAction(this));
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Storing the new intent replaces the extras read later; the new index takes effect only
		// when onStart next runs.
		this.intent = intent;
		Bundle bundle = this.intent.getExtras();
		if (bundle != null) {
			selectedIndex = bundle.getInt("frag_index");
		} else {
			selectedIndex = 0;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here matches registering in onResume, so the receiver is active only while
		// the screen is in the foreground.
		unregisterNetworkReceiver();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerNetworkReceiver();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning to the screen shows and highlights selectedIndex
		// again.
		showFragment(selectedIndex);
		selectTab(selectedIndex);
		if (isNetworkConnected())
			initSdk();
	}
}

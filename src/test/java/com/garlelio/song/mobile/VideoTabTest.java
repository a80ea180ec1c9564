package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garlelio.song.mobile.beberhymes.AlbumDetailActivity;
import com.garlelio.song.mobile.beberhymes.HomeActivity;
import com.garlelio.song.mobile.beberhymes.RhymeRetrievalActivity;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.frag.HomeVideoBooksFrag;
import com.garlelio.song.mobile.beberhymes.util.DataCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Video tab of Home: category tabs, album lists, album and "more" taps, retry, search. */
public class VideoTabTest extends AppTestBase {

	private static final String UNPARSABLE = "http://127.0.0.1:8765/web/china.html?id={playlist_id}&page={current-page}";
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	private HomeVideoBooksFrag tab;
	private ViewPager pager;

	@Before
	public void defaults() throws Exception {
		useBundledConfig();
		resetSingletons(DataCache.class);
	}

	private void open(boolean online) throws Exception {
		controller = Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class)).setup();
		home = controller.get();
		setOnline(online);
		home.findViewById(R.id.home_search_page).performClick();
		idle(200);
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeVideoBooksFrag) {
				tab = (HomeVideoBooksFrag) f;
			}
		}
		pager = tab.getView().findViewById(R.id.pager);
	}

	private View page(int i) {
		return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
	}

	private ListView albums(int i) {
		return page(i).findViewById(R.id.lv_album);
	}

	private String waitForAlbums(int i) throws Exception {
		waitFor("albums of tab " + i, 10, () -> albums(i).getChildCount() > 0);
		ListView list = albums(i);
		StringBuilder out = new StringBuilder();
		for (int k = 0; k < list.getChildCount(); k++) {
			out.append(texts(list.getChildAt(k))).append('/');
		}
		return out.toString();
	}

	/** A finger drag to the left, then the frames of the pager's scroll (it ends the scroll on draw). */
	private static void swipeLeft(ViewPager view) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		float w = view.getWidth(), y = view.getHeight() / 2f;
		for (int i = 0; i <= 9; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, w * (0.9f - 0.09f * i), y, 0));
		}
		for (int i = 0; i < 40; i++) {
			view.computeScroll();
			idle(20);
		}
	}

	@Test
	public void tabsLoadTheirAlbumsOnSwipeAndTitleTap() throws Exception {
		open(true);
		ViewGroup titles = tab.getView().findViewById(R.id.pagerindicator);
		assertEquals("儿歌|故事|国学|动画|", texts(titles));
		assertEquals(4, pager.getAdapter().getCount());
		String songs = waitForAlbums(0);
		assertTrue(songs, songs.startsWith("HOT|宝宝学数数|跟着儿歌从一数到十|/NEW|经典儿歌|代代相传的老儿歌|/动物儿歌|"));
		assertEquals(0, albums(1).getCount());

		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(titles.getChildAt(1).isSelected());
		assertTrue(waitForAlbums(1).startsWith("HOT|睡前故事|轻声讲给宝宝的晚安故事|/寓言故事|"));

		titles.getChildAt(3).performClick();
		idle(300);
		assertEquals(3, pager.getCurrentItem());
		assertTrue(titles.getChildAt(3).isSelected() && !titles.getChildAt(1).isSelected());
		assertTrue(waitForAlbums(3).startsWith("HOT|小猪一家|"));
	}

	@Test
	public void albumTapPlaysAllItsVideosAndMoreOpensTheAlbum() throws Exception {
		open(true);
		waitForAlbums(0);
		ListView list = albums(0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent player = awaitStarted(home, VideoViewPlayingActivity.class);
		List<VideoBean> videos = (List<VideoBean>) player.getSerializableExtra("playlist");
		assertEquals(12, videos.size());
		assertEquals("数数歌", videos.get(0).getName());
		assertEquals(0, player.getIntExtra("playpoint", -1));

		list.getChildAt(1).findViewById(R.id.moreinfo).performClick();
		Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
		assertEquals("182", album.getStringExtra("playlist"));
		assertEquals("经典儿歌", album.getStringExtra("album_name"));
		assertEquals("代代相传的老儿歌", album.getStringExtra("album_description"));
		assertTrue(album.getStringExtra("album_icon_url").endsWith("/img/album182.png"));
	}

	@Test
	public void retryAreaWaitsOfflineAndReloadsOnline() throws Exception {
		open(false);
		View retry = page(0).findViewById(R.id.main_page_container);
		View spinner = page(0).findViewById(R.id.loading_reminder);
		assertEquals(View.VISIBLE, retry.getVisibility());

		retry.performClick();
		idle(100);
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		idle(2100);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertTrue(spinner.getVisibility() != View.VISIBLE);

		setOnline(true);
		String pageUrl = UrlFactory.config.getPlaylistDataUrl();
		UrlFactory.config.setPlaylistDataUrl(UNPARSABLE);
		retry.performClick();
		waitFor("unparsable page ends", 10, () -> retry.getVisibility() == View.VISIBLE);
		UrlFactory.config.setPlaylistDataUrl(pageUrl);
		retry.performClick();
		assertTrue(waitForAlbums(0).startsWith("HOT|宝宝学数数|"));
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void searchIconOpensSearchAndTheTabSurvivesHomeDestruction() throws Exception {
		open(true);
		tab.getView().findViewById(R.id.home_search_top_search).performClick();
		nextStarted(home, RhymeRetrievalActivity.class);
		controller.pause().stop().destroy();
		idle(100);
	}
}

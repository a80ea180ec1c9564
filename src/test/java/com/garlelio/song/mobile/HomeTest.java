/*
 * Drives HomeActivity under Robolectric. It opens the tab named by the 'frag_index' extra, adds a
 * page fragment only when its tab is first shown, and afterwards hides and shows fragments. A new
 * intent's tab is applied when Home comes back to the front, the offline toast shows once per
 * process, and back asks before exiting. assertShown walks all added fragments and requires the
 * wanted one to be visible and every other one hidden, while title reads a tab's text colour to
 * check the highlight. Several tests get their intent by running SplashActivity as at launch.
 */
package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.HomeActivity;
import com.garlelio.song.mobile.beberhymes.SplashActivity;
import com.garlelio.song.mobile.beberhymes.frag.HomeInfoCenterFrag;
import com.garlelio.song.mobile.beberhymes.frag.HomeMainPageFrag;
import com.garlelio.song.mobile.beberhymes.frag.HomeMangaBooksFrag;
import com.garlelio.song.mobile.beberhymes.frag.HomeVideoBooksFrag;
import com.garlelio.song.mobile.beberhymes.util.DataCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Home screen: start tab, tab switching, new intents, connectivity tip, exit confirm. */
public class HomeTest extends AppTestBase {

	/**
	 * Text colour of the highlighted tab title; 0xff7f7f7f below is the colour of a title that is
	 * not highlighted.
	 */
	private static final int SELECTED = 0xff18b4ed;

	@Before
	public void freshCache() {
		// The DataCache singleton is reset so no cached value from another test affects Home.
		resetSingletons(DataCache.class);
	}

	@Test
	public void fragIndexExtraOpensThatTab() {
		Intent intent = intent(HomeActivity.class);
		// Index 2 is the manga tab; only that page is added, and only its title is highlighted.
		intent.putExtra("frag_index", 2);
		HomeActivity home = start(HomeActivity.class, intent);
		assertShown(home, HomeMangaBooksFrag.class);
		assertEquals(1, home.getSupportFragmentManager().getFragments().size());
		assertEquals(SELECTED, title(home, R.id.home_manga_title));
		assertEquals(0xff7f7f7f, title(home, R.id.home_main_title));
	}

	@Test
	public void recreatedHomeShowsOnlyItsTab() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class)).setup();
		// After recreate, only the main page fragment is added and shown, with no restored copy
		// beside it.
		controller.recreate();
		assertShown(controller.get(), HomeMainPageFrag.class);
		assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void aResumedThenDestroyedScreenLeavesTheActivityStack() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class)).setup();
		// After the full lifecycle, the destroyed activity is no longer at the top of the activity
		// stack.
		controller.pause().resume().pause().stop().destroy();
		assertNotSame(controller.get(), BaseApplication.activityStack.getTopActivity());
	}

	@Test
	public void tabsShowTheirPagesAndHighlight() throws Exception {
		HomeActivity home = start(HomeActivity.class, homeIntentFromSplash());
		Fragment main = assertShown(home, HomeMainPageFrag.class);
		assertEquals(SELECTED, title(home, R.id.home_main_title));

		// Each pair is a tab's click target and its title, in the same order as pages.
		int[][] tabs = {{R.id.home_search_page, R.id.home_search_title}, {R.id.home_manga_page, R.id.home_manga_title},
				{R.id.home_info_page, R.id.home_info_title}};
		Class<?>[] pages = {HomeVideoBooksFrag.class, HomeMangaBooksFrag.class, HomeInfoCenterFrag.class};
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i][0]).performClick();
			idle(200);
			assertShown(home, pages[i]);
			assertEquals(SELECTED, title(home, tabs[i][1]));
			assertEquals(0xff7f7f7f, title(home, R.id.home_main_title));
		}
		// Switching tabs sends broadcasts; the last one carries the VisibilityController action
		// with view_id download_return.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.garlelio.song.mobile.beberhymes.frag.VisibilityController", last.getAction());
		assertEquals(R.id.download_return, last.getIntExtra("view_id", 0));

		// Returning to the main tab shows the same fragment instance, and all four pages stay
		// added.
		home.findViewById(R.id.home_main_page).performClick();
		idle(200);
		assertSame(main, assertShown(home, HomeMainPageFrag.class));
		assertEquals(4, home.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void newIntentFragIndexAppliesWhenHomeComesBack() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, homeIntentFromSplash()).setup();
		HomeActivity home = controller.get();
		assertShown(home, HomeMainPageFrag.class);
		// another screen opens Home (singleTask) on the video tab, as AlbumDetailActivity does
		controller.pause().stop().saveInstanceState(new Bundle());
		Intent again = intent(HomeActivity.class);
		again.putExtra("frag_index", 1);
		controller.newIntent(again);
		// The new tab takes effect only once Home is restarted and resumed.
		controller.restart().resume();
		idle(200);
		assertShown(home, HomeVideoBooksFrag.class);
		assertEquals(SELECTED, title(home, R.id.home_search_title));
	}

	@Test
	public void offlineTipShowsOncePerProcess() throws Exception {
		BaseApplication.isFirstLaunch = true;
		HomeActivity home = start(HomeActivity.class, homeIntentFromSplash());
		idle(500);
		// Toasts shown while Home starts are counted first, so the checks below count only the
		// broadcasts sent afterwards.
		int before = networkTips();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		home.sendBroadcast(change);
		idle(100);
		assertEquals("no tip while online", before, networkTips());

		// Offline, the first connectivity change adds exactly one tip and a repeated change adds
		// none.
		setOnline(false);
		home.sendBroadcast(change);
		idle(100);
		assertEquals(before + 1, networkTips());
		home.sendBroadcast(change);
		idle(100);
		assertEquals(before + 1, networkTips());
	}

	@Test
	public void backKeyAsksBeforeExit() throws Exception {
		HomeActivity home = start(HomeActivity.class, homeIntentFromSplash());
		// dispatchKeyEvent returns true because Home consumes back and shows the exit dialog.
		assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(home.getString(R.string.home_exit), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		// Cancel closes the dialog and leaves Home running.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	/** Runs the splash as the launcher does and returns the intent it opens Home with. */
	private static Intent homeIntentFromSplash() throws Exception {
		SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
		// Waits up to 15 for the splash to finish, then returns the intent it started.
		waitFor("jump to Home", 15, splash::isFinishing);
		return nextStarted(splash);
	}

	private static Fragment assertShown(HomeActivity home, Class<?> type) {
		Fragment shown = null;
		// Every added fragment is checked, and the wanted type must be among them.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				shown = f;
				assertFalse(type.getSimpleName() + " hidden", f.isHidden());
			} else {
				assertTrue(f.getClass().getSimpleName() + " still shown", f.isHidden());
			}
		}
		assertNotNull(type.getSimpleName() + " not added", shown);
		return shown;
	}

	private static int title(HomeActivity home, int id) {
		// Current text colour of the title, compared with SELECTED or with the plain colour.
		return ((TextView) home.findViewById(id)).getCurrentTextColor();
	}

	private static int networkTips() {
		int count = 0;
		for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// Toasts without a custom view, or with no bebe_toast text, are not counted.
			TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.bebe_toast);
			if (text != null && "请保持连接网络".contentEquals(text.getText())) {
				count++;
			}
		}
		return count;
	}
}

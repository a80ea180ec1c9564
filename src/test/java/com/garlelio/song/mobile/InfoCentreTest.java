/*
 * Drives the info centre tab of HomeActivity under Robolectric: each test opens the home screen,
 * taps the info tab, then reads the tab's text views and the app's preferences. setUp resets the
 * DownloadResultDao singleton and registers fixed file system stats for both the internal storage
 * path and the SD card path, so the storage line has known numbers. Which of the two roots the
 * line shows follows the is_save_local preference. Store contents show up in the totals only if
 * they are written before openInfoCentre runs.
 */
package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.*;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.repository.PlayRecordStore;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Info centre tab of HomeActivity. */
public class InfoCentreTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The app's own preference file: the upgrade check writes versionCode and upgradeUrl here, and
	 * a test writes is_save_local here to pick the storage root.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);

	@Before
	public void setUp() throws Exception {
		// Gives the DAO a fresh instance before each test, so the downloaded total can be expected
		// to read 0.
		resetSingletons(DownloadResultDao.class);
		// 4096-byte blocks: used = total - available, free = available
		ShadowStatFs.registerStats(StorageUtil.getStoragePath(app), 1000, 300, 250);
		// The SD card root gets different numbers, so the text shows which root was read. Here 976
		// used blocks × 4096 = 3,997,696 bytes, and 1024 free blocks = 4,194,304 bytes.
		ShadowStatFs.registerStats(StorageUtil.getSdCardPath(), 2000, 1500, 1024);
	}

	/**
	 * Starts HomeActivity and switches to the info tab; the idle lets the tab fill its views
	 * before a test reads them.
	 */
	private static HomeActivity openInfoCentre() throws Exception {
		HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
		home.findViewById(R.id.home_info_page).performClick();
		idle(200);
		return home;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A minimal VideoBean with only the id, the icon URL and the mp4 URL set, which is all the
	 * stores in these tests are given.
	 */
	private static VideoBean video(int id) {
		VideoBean video = new VideoBean();
		video.setId(id);
		video.setIconUrl("http://127.0.0.1:8765/img/" + id + ".png");
		video.setMp4Url("http://127.0.0.1:8765/v/" + id + ".mp4");
		return video;
	}

	@Test
	public void openingChecksUpgradeAndShowsStorageAndTotals() throws Exception {
		// One favourite and two play records, so the totals are expected as 1 and 2.
		new VideoCollectStore().insertVideo(app, video(4591));
		new PlayRecordStore().saveVideo(app, video(4592));
		new PlayRecordStore().saveVideo(app, video(4593));
		HomeActivity home = openInfoCentre();
		View badge = home.findViewById(R.id.version_upgrade);
		// The check starts when the tab opens; the badge becomes visible only after the reported
		// version 2 is found above the installed 1, and the same check stores the code and apk
		// URL.
		waitFor("upgrade badge (server 2 > installed 1)", 10, () -> badge.getVisibility() == View.VISIBLE);
		assertEquals(2, prefs.getInt("versionCode", 0));
		assertEquals("http://127.0.0.1:8765/apk/beberhymes-2.apk", prefs.getString("upgradeUrl", null));
		// Internal root: (1000 - 250) × 4096 = 3,072,000 bytes, about 2.93 MiB, shown as 2.9M; 250
		// × 4096 = 1,024,000 bytes, shown as 1000.0K because it is under one mebibyte.
		assertEquals("已用空间 2.9M，剩余空间 1000.0K", text(home, R.id.memory_info));
		assertEquals("已收藏 1 首", text(home, R.id.collection_total));
		assertEquals("已播放 2 首", text(home, R.id.play_total));
		assertEquals("已下载 0 首", text(home, R.id.download_total));
	}

	@Test
	public void sameVersionOnServerLeavesNoBadge() throws Exception {
		// BaseApplication.versionCode is static and shared by all tests, so the installed value is
		// put back in finally even when an assertion fails.
		int installed = BaseApplication.versionCode;
		BaseApplication.versionCode = 2;
		try {
			prefs.edit().putInt("versionCode", 2).commit();
			HomeActivity home = openInfoCentre();
			// A fixed wait rather than waitFor, because the expected result is that nothing
			// changes.
			idle(2000);
			assertEquals(View.GONE, home.findViewById(R.id.version_upgrade).getVisibility());
			assertNull(prefs.getString("upgradeUrl", null));
		} finally {
			BaseApplication.versionCode = installed;
		}
	}

	@Test
	public void sdCardBroadcastRefreshesStorageTextOfTheChosenRoot() throws Exception {
		HomeActivity home = openInfoCentre();
		// The preference changes after the tab is already open, so only the broadcast can make the
		// tab read it again.
		prefs.edit().putBoolean("is_save_local", true).commit();
		app.sendBroadcast(new Intent("com.garlelio.song.sdcard_state"));
		idle(200);
		// The broadcast makes the tab recompute the line for the SD card root: 3,997,696 bytes
		// used show as 3.8M, and 4,194,304 bytes free show as 4.0M.
		assertEquals("已用空间 3.8M，剩余空间 4.0M", text(home, R.id.memory_info));
	}

	@Test
	public void entriesOpenHistoryFavouritesDownloadsAndSettings() throws Exception {
		HomeActivity home = openInfoCentre();
		// Parallel arrays: the tap at index i must start the screen at index i, so both must be
		// edited together.
		int[] taps = {R.id.info_history_parent, R.id.info_collection_trigger, R.id.info_download_trigger, R.id.info_setting};
		Class<?>[] screens = {RecentlyPlayActivity.class, CollectActivity.class, DownloadActivity.class, SettingActivity.class};
		for (int i = 0; i < taps.length; i++) {
			home.findViewById(taps[i]).performClick();
			// Each started screen is checked in tap order, one per tap.
			nextStarted(home, screens[i]);
		}
	}
}

/*
 * Drives the favourites and play-history screens under Robolectric against the real stores. Each
 * test seeds VideoCollectStore or the playrecord table, starts the screen, and waits in loaded()
 * until the list is bound and laid out. It then taps rows, swipe buttons or the delete-all dialog
 * and checks both the rows shown and what the store holds afterwards. setUp resets the two DAO
 * singletons, marks the SD card present and sets wifi before every test. The helpers read row
 * names in order, check the player intent's playlist and position, and run a swipe download until
 * its file is saved.
 */
package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelio.song.mobile.beberhymes.*;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.db.VideoDbHelper;
import com.garlelio.song.mobile.beberhymes.enumeration.SDCardState;
import com.garlelio.song.mobile.beberhymes.repository.*;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** Favourites (CollectActivity) and recently played (RecentlyPlayActivity). */
public class CollectAndHistoryTest extends AppTestBase {

	/**
	 * The Robolectric application context, shared by the stores, the database helper and the DAO
	 * lookups below.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Favourites store used both to seed rows before a screen starts and to check what a tap left
	 * behind.
	 */
	private final VideoCollectStore favourites = new VideoCollectStore();
	/**
	 * Three videos with ids 4591 to 4593; their names are what names() and the playlist checks
	 * compare.
	 */
	private final VideoBean one = video(4591, "数数歌"), two = video(4592, "一二三四五"), three = video(4593, "十个小手指");

	@Before
	public void setUp() throws Exception {
		// Both DAO singletons are reset so no instance from an earlier test is reused.
		resetSingletons(DownloadResultDao.class, DownloadDao.class);
		// Card present and wifi active before each test; the row downloads below rely on both
		// being in this state.
		UrlFactory.sdCardState = SDCardState.IN;
		setActiveNetwork(ConnectivityManager.TYPE_WIFI);
	}

	private static VideoBean video(int id, String name) {
		VideoBean video = new VideoBean();
		video.setId(id);
		video.setName(name);
		// Both URLs point at the local content server on the same port as ContentServer.PORT, so a
		// download started from a row fetches real bytes.
		video.setIconUrl("http://127.0.0.1:8765/img/" + id + ".png");
		video.setMp4Url("http://127.0.0.1:8765/v/" + id + ".mp4");
		return video;
	}

	/** Play records of the videos, played on the given days of January. */
	private void played(VideoBean[] videos, int... days) {
		// days must have at least as many entries as videos, and each entry must be 1 to 9 because
		// it is appended after a fixed '0'.
		for (int i = 0; i < videos.length; i++) {
			// saveVideo stamps its own time, so the row's time is overwritten right after to
			// control the order the history screen sorts by.
			new PlayRecordStore().saveVideo(app, videos[i]);
			// A new helper and database for each video, closed each time so no connection stays
			// open while the screen later reads the table.
			SQLiteDatabase db = new VideoDbHelper(app).getWritableDatabase();
			db.execSQL("update playrecord set time = ? where item_id = ?", new Object[] {"2026-01-0" + days[i] + " 10:00:00", videos[i].getId()});
			db.close();
		}
	}

	/** The screen's list once its loader has bound it, laid out so that its rows exist. */
	private static ListView loaded(Activity activity) throws Exception {
		ListView list = activity.findViewById(R.id.swiplv);
		// The list view exists once the activity is created, but its adapter is set later by the
		// loader, so this polls until it is there.
		waitFor("list bound", 10, () -> list.getAdapter() != null);
		// Without an explicit measure and layout the ListView has no child rows, so getChildAt in
		// names() and the taps would return null; 480 by 1600 px is tall enough for every row
		// these tests seed.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list;
	}

	/**
	 * Joins the name of each laid-out row, each followed by '|'; two rows give 'A|B|' and an empty
	 * list gives an empty string.
	 */
	private static String names(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText()).append('|');
		}
		return out.toString();
	}

	/** Taps the delete-all button, then the confirm dialog's button; returns the dialog's text. */
	private static String deleteAll(Activity activity, int button) {
		activity.findViewById(R.id.delete).performClick();
		// The delete button opens a confirm dialog, taken here as the latest dialog shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// button is R.id.cancel, which leaves the store as it is, or R.id.confirm, which empties
		// it.
		dialog.findViewById(button).performClick();
		// The text is read after the click, from the views of the dialog that was just closed.
		return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static void assertPlayerOpened(Activity from, String first, int point, int size) {
		Intent player = nextStarted(from, VideoViewPlayingActivity.class);
		// The screen puts the whole list it showed into the intent; size, head and playpoint are
		// checked against it.
		List<VideoBean> playlist = (List<VideoBean>) player.getSerializableExtra("playlist");
		assertEquals(size, playlist.size());
		assertEquals(first, playlist.get(0).getName());
		assertEquals(point, player.getIntExtra("playpoint", -1));
	}

	/** Taps the row's swipe download, waits for the saved file; a second tap only tells it is there. */
	private void downloadFromRow(ListView list, int row, VideoBean video) throws Exception {
		// The first tap must start a download, as the toast shows.
		list.getChildAt(row).findViewById(R.id.download).performClick();
		assertEquals("开始下载", toastText());
		// Waits up to 20 for the finished-download record, then checks that a non-empty file with
		// the video's name is under the app files path.
		waitFor("download of " + video.getName(), 20, () -> DownloadResultDao.getInstance(app).exists(video));
		assertTrue(new File(StorageUtil.getAppFilesPath(app) + video.getName() + ".mp4").length() > 0);
		// A second tap on the same row must not start the download again; the toast only reports
		// it as already downloaded.
		list.getChildAt(row).findViewById(R.id.download).performClick();
		assertEquals("该视频已经下载过了", toastText());
	}

	@Test
	public void emptyListsShowTheEmptyStateAndBackCloses() throws Exception {
		// The same checks run against both screens, which share the list, empty-state, delete and
		// back ids.
		for (Activity screen : new Activity[] {start(CollectActivity.class, intent(CollectActivity.class)),
				start(RecentlyPlayActivity.class, intent(RecentlyPlayActivity.class))}) {
			ListView list = loaded(screen);
			// The empty-state container becomes visible only after the loader finds no rows.
			waitFor("empty state", 5, () -> screen.findViewById(R.id.container).getVisibility() == View.VISIBLE);
			assertEquals(0, list.getAdapter().getCount());
			// With no rows the delete-all button is hidden and no confirm dialog is showing.
			assertEquals(View.GONE, screen.findViewById(R.id.delete).getVisibility());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Back is pressed with touch(), and the screen must then be finishing.
			touch(screen.findViewById(R.id.back));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void favouritesAreListedAndARowOpensThePlayer() throws Exception {
		// Favourites are inserted in this order and the list shows them in the same order.
		favourites.insertVideo(app, one);
		favourites.insertVideo(app, two);
		CollectActivity collect = start(CollectActivity.class, intent(CollectActivity.class));
		ListView list = loaded(collect);
		assertEquals("数数歌|一二三四五|", names(list));
		assertEquals(View.VISIBLE, collect.findViewById(R.id.delete).getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Tapping the second row (position 1) opens the player with the whole list of two at index
		// 1, while the playlist's head is still the first favourite.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertPlayerOpened(collect, "数数歌", 1, 2);
	}

	@Test
	public void deleteAllFavouritesOnlyAfterConfirm() throws Exception {
		favourites.insertVideo(app, one);
		favourites.insertVideo(app, two);
		CollectActivity collect = start(CollectActivity.class, intent(CollectActivity.class));
		ListView list = loaded(collect);
		// Cancel leaves both favourites in the store.
		assertEquals("确定要清空全部收藏吗？", deleteAll(collect, R.id.cancel));
		assertEquals(2, favourites.getAll(app).size());
		// Confirm empties both the store and the bound adapter, without the screen being
		// restarted.
		deleteAll(collect, R.id.confirm);
		assertEquals(0, favourites.getAll(app).size());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void swipeRowDeletesOrDownloadsAFavourite() throws Exception {
		favourites.insertVideo(app, one);
		favourites.insertVideo(app, two);
		favourites.insertVideo(app, three);
		CollectActivity collect = start(CollectActivity.class, intent(CollectActivity.class));
		ListView list = loaded(collect);
		// Swipe delete on row 0 removes the first favourite from the store and from the adapter,
		// so the other two move up.
		list.getChildAt(0).findViewById(R.id.delete).performClick();
		assertEquals("已取消收藏", toastText());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("一二三四五", favourites.getAll(app).get(0).getName());
		// loaded() runs again to lay out the shorter list, so row 1 now holds the third video.
		downloadFromRow(loaded(collect), 1, three);
	}

	@Test
	public void historyIsListedNewestFirstAndARowOpensThePlayer() throws Exception {
		// Days 2, 3 and 1 give the newest-first order two, one, three.
		played(new VideoBean[] {one, two, three}, 2, 3, 1);
		RecentlyPlayActivity history = start(RecentlyPlayActivity.class, intent(RecentlyPlayActivity.class));
		ListView list = loaded(history);
		assertEquals("一二三四五|数数歌|十个小手指|", names(list));
		// Row 2 (three) opens the player at index 2 of all three history videos, with the newest
		// at the head.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertPlayerOpened(history, "一二三四五", 2, 3);
		// Here the dialog is confirmed directly, and both the play records and the adapter must
		// then be empty.
		assertEquals("确定要清空播放记录吗？", deleteAll(history, R.id.confirm));
		assertEquals(0, new PlayRecordStore().loadVideos(app).size());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void historySwipeTogglesFavouriteAndDownloads() throws Exception {
		// two is played on a later day, so it is row 0 and one is row 1.
		played(new VideoBean[] {one, two}, 2, 3);
		RecentlyPlayActivity history = start(RecentlyPlayActivity.class, intent(RecentlyPlayActivity.class));
		ListView list = loaded(history);
		// The collect button toggles: the first tap adds one to the favourites.
		list.getChildAt(1).findViewById(R.id.collect).performClick();
		assertEquals("收藏成功", toastText());
		assertTrue(favourites.exists(app, one));
		// The row, laid out again, shows the collected icon.
		assertEquals(View.VISIBLE, loaded(history).getChildAt(1).findViewById(R.id.collect_icon).getVisibility());
		// The same button, tapped again, removes the favourite.
		list.getChildAt(1).findViewById(R.id.collect).performClick();
		assertEquals("已取消收藏", toastText());
		assertFalse(favourites.exists(app, one));
		// Row 0 holds two.
		downloadFromRow(list, 0, two);
	}
}

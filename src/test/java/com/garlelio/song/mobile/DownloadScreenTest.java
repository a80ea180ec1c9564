/*
 * Drives the downloads screen under Robolectric, using tasks started from the album list and
 * finished records written straight into DownloadResultDao. Each test is wrapped by
 * clearDownloads, which resets the task maps, range rows, records and saved file through
 * DownloadTest.resetDownloads and removes video 4591 from the favourites, since one test toggles
 * it. Rows are found by the name shown in each laid-out row, so view(), tap() and text() all go
 * through names(). Switching between mobile and wifi decides whether a task is held back or
 * allowed to run. idle or spin decide whether the main looper runs while the test waits.
 */
package com.garlelio.song.mobile;

import static com.garlelio.song.mobile.DownloadTest.BIG;
import static com.garlelio.song.mobile.DownloadTest.bean;
import static com.garlelio.song.mobile.DownloadTest.savedFile;
import static com.garlelio.song.mobile.DownloadTest.serverBody;
import static com.garlelio.song.mobile.DownloadTest.spin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlelio.song.mobile.beberhymes.DownloadActivity;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.repository.DownloadDao;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;
import com.garlelio.song.mobile.beberhymes.util.DownloadTask;
import com.garlelio.song.mobile.beberhymes.util.Downloader;
import com.garlelio.song.mobile.beberhymes.util.SizeFormatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The downloads screen. */
public class DownloadScreenTest extends AppTestBase {

	/**
	 * Name shown for BIG, the running task in two of the tests.
	 */
	private static final String MONKEYS = "五只小猴子";
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Runs both before and after each test so no task, record or favourite carries over in either
	 * direction.
	 */
	@Before
	@After
	public void clearDownloads() {
		DownloadTest.resetDownloads();
		new VideoCollectStore().deleteVideo(app, bean(4591));
	}

	@Test
	public void withNothingTheEmptyStateShowsAndReturnCloses() throws Exception {
		DownloadActivity screen = start(DownloadActivity.class, intent(DownloadActivity.class));
		// Gives the loader time on the main looper before the empty state is checked.
		idle(200);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.download_container).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.home_download_delete).getVisibility());
		touch(screen.findViewById(R.id.download_return));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aTaskShowsProgressPausesAndResumesByTapAndEndsAsARecord() throws Exception {
		// A finished record with no file on disk.
		record(4591, "数数歌", false);
		// on a mobile network without 3G the task waits: no bytes fetched
		setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
		DownloadTest.startAlbumDownload(BIG);
		waitFor("task", 10, () -> UrlFactory.downloaders.containsKey(BIG));
		DownloadActivity screen = start(DownloadActivity.class, intent(DownloadActivity.class));
		idle(300);
		// The running task is listed above the finished record.
		assertEquals(Arrays.asList(MONKEYS, "数数歌"), names(screen));

		// A tap on the row's front view pauses the running task; idle(700) lets the state text
		// update.
		tap(screen, MONKEYS, R.id.swipelist_frontview);
		idle(700);
		assertEquals(screen.getString(R.string.download_tast_state_paused), text(screen, MONKEYS, R.id.download_item_task_state));

		setActiveNetwork(ConnectivityManager.TYPE_WIFI);
		// Back on wifi, a second tap resumes the task.
		tap(screen, MONKEYS, R.id.swipelist_frontview);
		// Advances the main looper by 600 ms; spin then waits on the worker threads alone until
		// the record exists, and idle() runs what they posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		spin("record", () -> DownloadResultDao.getInstance(app).exists(bean(BIG)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.download_tast_state_loading), text(screen, MONKEYS, R.id.download_item_task_state));
		// The progress text has the form 'a/b (12.3%)': two sizes with a slash and a percentage
		// with one decimal.
		assertTrue(text(screen, MONKEYS, R.id.download_item_task_text_progress).matches(".+/.+ \\(\\d+\\.\\d%\\)"));

		idle(1000);
		// Once the download is done, the progress text is only the formatted size of the whole
		// body served for BIG, and the state label is hidden.
		assertEquals(SizeFormatUtil.formatSize(serverBody(BIG).length), text(screen, MONKEYS, R.id.download_item_task_text_progress));
		assertEquals(View.GONE, view(screen, MONKEYS, R.id.download_item_task_state).getVisibility());
	}

	@Test
	public void aFinishedRowPlaysItsFileOrWarnsWhenTheFileIsGoneAndTogglesTheFavourite() throws Exception {
		record(4591, "数数歌", true);
		// Sleeping just over a second between the two inserts lets the order be checked: the later
		// record, 4592, is listed first.
		Thread.sleep(1100);
		record(4592, "一二三四五", false);
		DownloadActivity screen = start(DownloadActivity.class, intent(DownloadActivity.class));
		idle(300);
		assertEquals(Arrays.asList("一二三四五", "数数歌"), names(screen));

		tap(screen, "数数歌", R.id.swipelist_frontview);
		// A row whose file exists opens the player from the downloads, with playpoint indexing the
		// tapped video in the playlist.
		Intent player = nextStarted(screen, VideoViewPlayingActivity.class);
		assertTrue(player.getBooleanExtra("is_from_downloads", false));
		List<?> playlist = (List<?>) player.getSerializableExtra("playlist");
		assertEquals("数数歌", ((VideoBean) playlist.get(player.getIntExtra("playpoint", -1))).getName());

		tap(screen, "一二三四五", R.id.swipelist_frontview);
		// A row whose file is missing only shows the warning toast and starts nothing.
		assertEquals(screen.getString(R.string.file_nofind_warn), toastText());
		assertEquals(null, nextStarted(screen));

		// The collect view is looked up once and clicked twice: the first click adds the favourite
		// and shows the collected mark, the second removes it.
		View collect = view(screen, "数数歌", R.id.download_item_collect);
		collect.performClick();
		assertEquals(screen.getString(R.string.collect_success), toastText());
		assertEquals(View.VISIBLE, view(screen, "数数歌", R.id.download_item_is_collected).getVisibility());
		collect.performClick();
		assertEquals(screen.getString(R.string.cancel_collect_success), toastText());
		assertFalse(new VideoCollectStore().exists(app, bean(4591)));
	}

	@Test
	public void editModeDeleteAndTheMorePopupRemoveTasksAndRecords() throws Exception {
		// Two records without files, BIG and 4600 held back on mobile, and a queued task for 4593
		// put straight into downloadTasks with no downloader.
		record(4591, "数数歌", false);
		record(4592, "一二三四五", false);
		setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
		DownloadTest.startAlbumDownload(BIG, 4600);
		waitFor("tasks", 10, () -> UrlFactory.downloaders.containsKey(BIG) && UrlFactory.downloaders.containsKey(4600));
		VideoBean queued = bean(4593);
		queued.setName("排队的歌");
		UrlFactory.downloadTasks.put(4593, new DownloadTask(app, null, queued, null));
		DownloadActivity screen = start(DownloadActivity.class, intent(DownloadActivity.class));
		idle(300);

		View edit = screen.findViewById(R.id.home_download_delete);
		// Edit mode shows a delete button on every row, tasks and records alike.
		edit.performClick();
		idle(200);
		assertEquals(View.VISIBLE, view(screen, "数数歌", R.id.download_item_task_delete).getVisibility());
		assertEquals(View.VISIBLE, view(screen, MONKEYS, R.id.download_item_task_delete).getVisibility());

		// both tasks paused, then resumed on wifi: running
		tap(screen, MONKEYS, R.id.swipelist_frontview);
		tap(screen, "数字歌", R.id.swipelist_frontview);
		setActiveNetwork(ConnectivityManager.TYPE_WIFI);
		tap(screen, MONKEYS, R.id.swipelist_frontview);
		tap(screen, "数字歌", R.id.swipelist_frontview);
		// Both downloaders are read now, because deleting a task removes it from the map.
		Downloader big = UrlFactory.downloaders.get(BIG), other = UrlFactory.downloaders.get(4600);
		assertTrue(big.isDownloading() && other.isDownloading());

		// deleted tasks stop: no record, no ranges
		tap(screen, MONKEYS, R.id.download_item_task_delete);
		tap(screen, "排队的歌", R.id.download_item_task_delete);
		// Deleting through the row's delete item goes through a confirm popup, taken as the latest
		// popup window.
		tap(screen, "数字歌", R.id.download_item_delete);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.confirm).performClick();
		assertFalse(popup.isShowing());
		// After the confirm, neither downloader is running and both maps are empty, including the
		// entry for the queued task.
		assertFalse(big.isDownloading() || other.isDownloading());
		assertTrue(UrlFactory.downloaders.isEmpty() && UrlFactory.downloadTasks.isEmpty());
		// idle(1500) lets anything still posted run; after that neither id may have a record or a
		// saved range.
		idle(1500);
		for (int id : new int[] { BIG, 4600 }) {
			assertFalse(DownloadResultDao.getInstance(app).exists(bean(id)));
			assertTrue(DownloadDao.getInstance(app).queryDownloadInfos(id).isEmpty());
		}

		// A record row's task-delete button removes the record without a popup.
		tap(screen, "数数歌", R.id.download_item_task_delete);
		idle(200);
		assertFalse(DownloadResultDao.getInstance(app).exists(bean(4591)));
		assertEquals(Arrays.asList("一二三四五"), names(screen));

		tap(screen, "一二三四五", R.id.download_item_delete);
		// The last record needs the popup confirm; with nothing left, the empty state shows.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
		idle(200);
		assertFalse(DownloadResultDao.getInstance(app).exists(bean(4592)));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.download_container).getVisibility());

		edit.performClick();
		// A second click leaves edit mode and clears the static isDeleting flag.
		assertFalse(DownloadActivity.isDeleting);
	}

	/** A finished download record of album 181, with its file (any bytes) or without. */
	private void record(int id, String name, boolean withFile) throws Exception {
		VideoBean video = bean(id);
		video.setName(name);
		video.setMp4Url("http://127.0.0.1:" + ContentServer.PORT + "/v/" + id + ".mp4");
		// Total size is fixed at 1000, matching the 1000 zero bytes written when withFile is set.
		video.setTotalSize(1000);
		DownloadResultDao.getInstance(app).insert(video);
		if (withFile) {
			// The storage directory is created first, since this file may be the first in it.
			savedFile(name).getParentFile().mkdirs();
			Files.write(savedFile(name).toPath(), new byte[1000]);
		} else {
			// Without a file, any copy left by an earlier test is deleted so that the missing-file
			// path is taken.
			savedFile(name).delete();
		}
	}

	/**
	 * Names of the laid-out rows in screen order; rows that are not children of the list do not
	 * appear.
	 */
	private static List<String> names(DownloadActivity screen) {
		ListView list = screen.findViewById(R.id.home_download_content);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.download_item_name)).getText().toString());
		}
		return names;
	}

	/** The view with the id in the row of the named video. */
	private static View view(DownloadActivity screen, String name, int id) {
		ListView list = screen.findViewById(R.id.home_download_content);
		// A name not shown gives index -1, getChildAt then returns null, and the lookup throws a
		// NullPointerException.
		return list.getChildAt(names(screen).indexOf(name)).findViewById(id);
	}

	private static void tap(DownloadActivity screen, String name, int id) {
		view(screen, name, id).performClick();
	}

	private static String text(DownloadActivity screen, String name, int id) {
		return ((TextView) view(screen, name, id)).getText().toString();
	}
}

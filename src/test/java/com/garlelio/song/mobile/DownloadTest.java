/*
 * Checks downloads started from album 181's list. A download is split into ranged parts stored by
 * DownloadDao. Exiting from Home pauses it and saves its id under 'savedownloads' in DataCache.
 * Creating SplashActivity again restores only the saved ids that still have ranges and resumes
 * them from their completed bytes until the file equals the server body. The static helpers are
 * shared with DownloadScreenTest: resetDownloads clears all of this state, startAlbumDownload taps
 * the download buttons, and spin waits on worker threads without running the main looper, so work
 * posted to the main thread stays queued.
 */
package com.garlelio.song.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelio.song.mobile.beberhymes.AlbumDetailActivity;
import com.garlelio.song.mobile.beberhymes.HomeActivity;
import com.garlelio.song.mobile.beberhymes.SplashActivity;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.download.DownloadInfo;
import com.garlelio.song.mobile.beberhymes.enumeration.SDCardState;
import com.garlelio.song.mobile.beberhymes.repository.DownloadDao;
import com.garlelio.song.mobile.beberhymes.util.DataCache;
import com.garlelio.song.mobile.beberhymes.util.DownloadTask;
import com.garlelio.song.mobile.beberhymes.util.Downloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Ranged downloads (from the album list), exit with running downloads and their resume at the next start. */
public class DownloadTest extends AppTestBase {

	/** In album 181, 4595 "五只小猴子" has the largest body (300 KB). */
	static final int BIG = 4595;

	/**
	 * Runs before and after each test, so a test never starts or ends with a task, record or saved
	 * id in place.
	 */
	@Before
	@After
	public void clearDownloads() {
		resetDownloads();
	}

	@Test
	public void exitPausesAndSavesRunningDownloadsAndTheNextStartResumesThemFromTheirRanges() throws Exception {
		HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
		// Back on Home opens the exit confirm dialog and closes nothing.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.home_exit), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		// The dialog is kept while the album screen, started on top, begins the download.
		startAlbumDownload(BIG);
		spin("download running", () -> UrlFactory.downloaders.containsKey(BIG));
		Downloader downloader = UrlFactory.downloaders.get(BIG);
		// Confirming exit pauses the running download, empties both maps, saves its id and then
		// calls System.exit, which clickBlockingExit refuses.
		clickBlockingExit(dialog.findViewById(R.id.confirm));
		assertTrue(downloader.isPaused());
		assertTrue(UrlFactory.downloaders.isEmpty() && UrlFactory.downloadTasks.isEmpty());
		// The saved ids are stored as a bracketed list, here holding only BIG.
		assertEquals("[" + BIG + "]", DataCache.getInstance(home).get("savedownloads"));
		assertTrue(home.isFinishing());

		// the file is split into three adjacent ranges, part of them done
		Thread.sleep(300);
		byte[] body = serverBody(BIG);
		List<DownloadInfo> rows = DownloadDao.getInstance(home).queryDownloadInfos(BIG);
		assertEquals(3, rows.size());
		// The rows must cover the body without gaps: the first starts at 0, each next one at the
		// previous endPos + 1, and the last endPos + 1 equals the length. For example, rows 0-99,
		// 100-199 and 200-299 leave next = 300 for a 300-byte body; done sums the completed bytes.
		int next = 0, done = 0;
		for (DownloadInfo row : rows) {
			assertEquals(next, row.getStartPos());
			next = row.getEndPos() + 1;
			done += row.getCompleteSize();
		}
		assertEquals(body.length, next);
		// done below the length shows that the pause came before the end.
		assertTrue("paused before the end: " + done, done < body.length);

		// next start: the splash restores the saved download while it is created
		Robolectric.buildActivity(SplashActivity.class, intent(SplashActivity.class)).create();
		// The restored task appears while the splash is created; spin waits without running the
		// looper.
		spin("download restored", () -> UrlFactory.downloadTasks.containsKey(BIG));
		DownloadTask restored = UrlFactory.downloadTasks.get(BIG);
		// Resuming to the end writes the finished record.
		waitFor("restored download recorded", 20, () -> DownloadResultDao.getInstance(home).exists(bean(BIG)));
		// The restored task starts with done bytes complete and body.length - done left to fetch.
		assertEquals(done, restored.getComplete());
		assertEquals(body.length - done, restored.getProgress());
		// The file built from the ranges matches the server body byte for byte.
		assertArrayEquals(body, Files.readAllBytes(savedFile("五只小猴子").toPath()));
		assertEquals(body.length, DownloadResultDao.getInstance(home).getAll().get(0).getTotalSize());
		// Finishing deletes the range rows and removes the task from both maps.
		assertTrue(DownloadDao.getInstance(home).queryDownloadInfos(BIG).isEmpty());
		assertTrue(UrlFactory.downloaders.isEmpty() && UrlFactory.downloadTasks.isEmpty());
	}

	@Test
	public void startRestoresNoTaskForASavedIdWithoutRanges() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Only BIG gets a range row; 4591 is in the saved ids without any.
		DownloadDao.getInstance(app).insertDownloadInfos(Collections.singletonList(new DownloadInfo(0, 0, 9, 10, "", "五只小猴子", "", BIG)));
		DataCache.getInstance(app).put("savedownloads", "[4591," + BIG + "]");
		Robolectric.buildActivity(SplashActivity.class, intent(SplashActivity.class)).create();
		spin("ranged download restored", () -> UrlFactory.downloadTasks.containsKey(BIG));
		// A saved id with no ranges gets no task.
		assertFalse(UrlFactory.downloadTasks.containsKey(4591));
	}

	/** Clears the download maps, rows and records of album 181 and the saved download ids; wifi. */
	static void resetDownloads() {
		Context app = RuntimeEnvironment.getApplication();
		// Running downloaders are paused before the maps are cleared, since they can no longer be
		// reached through the maps afterwards.
		for (Downloader downloader : UrlFactory.downloaders.values()) {
			downloader.pause();
		}
		// Range rows for every id from 4591 to 4602, the ids these tests use.
		for (int id = 4591; id <= 4602; id++) {
			DownloadDao.getInstance(app).deleteDownloadInfo(id);
		}
		UrlFactory.downloaders.clear();
		UrlFactory.downloadTasks.clear();
		DownloadResultDao.getInstance(app).clearAll();
		// An empty bracketed list of saved ids, so a splash created later restores nothing.
		DataCache.getInstance(app).put("savedownloads", "[]");
		UrlFactory.sdCardState = SDCardState.IN;
		savedFile("五只小猴子").delete();
		setActiveNetwork(ConnectivityManager.TYPE_WIFI);
	}

	/** Opens album 181 and taps the download button of each video's row. */
	static AlbumDetailActivity startAlbumDownload(int... videoIds) throws Exception {
		// The album screen needs UrlFactory.config, which the splash loads; the splash runs here
		// only while config is still null.
		if (UrlFactory.config == null) {
			start(SplashActivity.class, intent(SplashActivity.class));
			waitFor("config", 10, () -> UrlFactory.config != null);
		}
		AlbumDetailActivity album = start(AlbumDetailActivity.class,
				intent(AlbumDetailActivity.class).putExtra("playlist", "181").putExtra("album_name", "宝宝学数数"));
		ListView list = album.findViewById(R.id.album_detail_content);
		// Waits up to 10 until the first requested id is among the adapter's items.
		waitFor("album rows", 10, () -> rowOf(list, videoIds[0]) >= 0);
		for (int videoId : videoIds) {
			// The row view is built from the adapter directly, so it needs no layout and the row
			// may lie outside the visible part of the list.
			View row = list.getAdapter().getView(rowOf(list, videoId), null, list);
			row.findViewById(R.id.detail_item_download_parent).performClick();
		}
		return album;
	}

	private static int rowOf(ListView list, int videoId) {
		ListAdapter adapter = list.getAdapter();
		// Linear search over the adapter items; items that are not a VideoBean are skipped, and -1
		// means there is no adapter yet or the id is absent.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof VideoBean && ((VideoBean) adapter.getItem(i)).getId() == videoId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A bean holding only the id, as passed to the exists and delete calls in these tests.
	 */
	static VideoBean bean(int id) {
		VideoBean bean = new VideoBean();
		bean.setId(id);
		return bean;
	}

	static File savedFile(String name) {
		// Storage directory plus name plus '.mp4', the path a finished download is written to.
		return new File(UrlFactory.getStorageDir(false, RuntimeEnvironment.getApplication()) + name + ".mp4");
	}

	static byte[] serverBody(int id) throws Exception {
		// The full body the content server serves for the id, fetched fresh to compare against
		// what was saved.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + ContentServer.PORT + "/v/" + id + ".mp4").openConnection();
		try (InputStream in = conn.getInputStream()) {
			return in.readAllBytes();
		}
	}

	/** Waits for worker threads without running the main looper. */
	static void spin(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 2 ms for up to 30 s and fails with the given description on timeout.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(2);
		}
	}

	/** Clicks a view whose action ends with System.exit, which is refused here. */
	private static void clickBlockingExit(View view) {
		// Installs a security manager that allows every permission except exit, so checkExit's
		// SecurityException stops System.exit; the old manager is put back in finally.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			view.performClick();
			// Reached only if the click did not try to exit.
			fail("System.exit expected");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
	}
}

/*
 * Drives AlbumDetailActivity under Robolectric against the local content server. Each test opens
 * the album with the extras the Home row tap sends and lets the main looper run until rows arrive.
 * It then taps rows, buttons or the footer and checks views, toasts, started screens and stored
 * state. freshState loads the bundled config and drops the DataCache and DownloadResultDao
 * singletons before each test, so no earlier test's cache or database leaks in. Helpers count data
 * rows through the HeaderViewListAdapter and bind fresh row views on demand.
 */
package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.AlbumDetailActivity;
import com.garlelio.song.mobile.beberhymes.HomeActivity;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.util.DataCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Album detail: header, paged rows, row and play-all taps, favourite, download, retry, back. */
public class AlbumDetailTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();
	private AlbumDetailActivity album;

	@Before
	public void freshState() throws Exception {
		useBundledConfig();
		resetSingletons(DataCache.class, DownloadResultDao.class);
	}

	/** Opens the album as the Home page's row tap does (same four extras). */
	private void open() {
		// The icon URL points at the local content server that AppTestBase starts.
		Intent intent = intent(AlbumDetailActivity.class)
				.putExtra("playlist", "181")
				.putExtra("album_name", "宝宝学数数")
				.putExtra("album_description", "跟着儿歌从一数到十")
				.putExtra("album_icon_url", "http://127.0.0.1:8765/img/album181.png");
		album = start(AlbumDetailActivity.class, intent);
	}

	private void openLoaded() throws Exception {
		open();
		// Ten rows is a full first page from the server.
		waitFor("page 1", 10, () -> rows() == 10);
	}

	private ListView list() {
		return album.findViewById(R.id.album_detail_content);
	}

	private int rows() {
		// Unwrapping the header adapter counts data rows only, leaving out the footer view the
		// list carries.
		return ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter().getCount();
	}

	/** A freshly bound row, as the list shows it. */
	private View row(int i) {
		// getView with a null convertView inflates and binds a new row, so it shows the adapter's
		// current data rather than a possibly stale on-screen child.
		return list().getAdapter().getView(i, null, list());
	}

	private TextView footer() {
		// The footer sits at the adapter's last position; its first child is the text holding the
		// load-more or no-more-data message.
		View footer = list().getAdapter().getView(list().getAdapter().getCount() - 1, null, list());
		return (TextView) ((ViewGroup) footer).getChildAt(0);
	}


	@Test
	public void headerAndFirstPageThenPagesUntilEmptyAndIsCached() throws Exception {
		openLoaded();
		assertEquals("宝宝学数数", ((TextView) album.findViewById(R.id.album_detail_title)).getText());
		assertEquals("跟着儿歌从一数到十", ((TextView) album.findViewById(R.id.album_detail_description)).getText());
		// Visible row texts in view order: the collect and download labels, then the title; the
		// collected badge is hidden.
		assertEquals("收藏|下载|数数歌|", texts(row(0)));
		assertEquals(View.GONE, row(0).findViewById(R.id.detail_item_is_collected).getVisibility());
		// After page 1 the spinner is INVISIBLE rather than GONE, and the retry container is gone.
		assertEquals(View.INVISIBLE, album.findViewById(R.id.loading_reminder).getVisibility());
		assertEquals(View.GONE, album.findViewById(R.id.album_detail_container).getVisibility());

		// Each footer tap asks for the next page. Page 2 adds 2 rows for 12, and the third request
		// brings nothing, so the footer switches to the nomoredata text and the count stays at 12.
		footer().performClick();
		waitFor("page 2", 10, () -> rows() == 12);
		footer().performClick();
		waitFor("no more data", 10, () -> footer().getText().toString().equals(album.getString(R.string.nomoredata)));
		assertEquals(12, rows());

		// Reopening offline must still show 10 rows, which can only come from DataCache since the
		// network is down.
		setOnline(false);
		open();
		waitFor("cached page 1 offline", 5, () -> rows() == 10);
	}

	@Test
	public void rowTapAndPlayAllOpenThePlayer() throws Exception {
		openLoaded();
		// List position 3 starts the player at video 4594, while play-all and the label both start
		// at 4591; each time the player gets the whole 10-item page.
		list().performItemClick(row(3), 3, 3);
		assertEquals(4594, playerPoint(album, 10));
		album.findViewById(R.id.album_detail_play_all).performClick();
		assertEquals(4591, playerPoint(album, 10));
		album.findViewById(R.id.album_detail_label).performClick();
		assertEquals(4591, playerPoint(album, 10));
	}

	@Test
	public void favouriteToggleShowsBadgeAndToasts() throws Exception {
		openLoaded();
		// getChildAt(0) is the on-screen row, whose views change in place; row(0) re-binds from
		// adapter data, checking that the flag also stuck in the model.
		View row = list().getChildAt(0);
		row.findViewById(R.id.detail_item_collect).performClick();
		assertEquals(album.getString(R.string.collect_success), toastText());
		assertEquals(View.VISIBLE, row.findViewById(R.id.detail_item_is_collected).getVisibility());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.detail_item_is_collected).getVisibility());

		// A second tap on the same button toggles the favourite off, with its own toast, and hides
		// the badge again.
		row.findViewById(R.id.detail_item_collect).performClick();
		assertEquals(album.getString(R.string.cancel_collect_success), toastText());
		assertEquals(View.GONE, row.findViewById(R.id.detail_item_is_collected).getVisibility());
	}

	@Test
	public void rowDownloadFetchesTheVideoAndMarksTheRow() throws Exception {
		setOnline(true); // on Wi-Fi: the mobile network downloads nothing unless allowed in Settings
		openLoaded();
		row(5).findViewById(R.id.detail_item_download_parent).performClick();
		// The download runs for real against the content server; success shows as the
		// finished-state label in the re-bound row.
		waitFor("downloaded", 30, () -> texts(row(5)).contains(album.getString(R.string.download_tast_state_finished)));
		VideoBean video = (VideoBean) list().getAdapter().getItem(5);
		// The file name is the storage folder plus the video's name and .mp4; it must hold at
		// least 64 KiB and be recorded in DownloadResultDao.
		File file = new File(UrlFactory.getStorageDir(false, album) + video.getName() + ".mp4");
		assertTrue(file.getPath(), file.length() >= 64 * 1024);
		assertTrue(DownloadResultDao.getInstance(album).exists(video));
	}

	@Test
	public void retryAreaOfflineComesBackFailedRequestClearsSpinnerOnlineLoadsPageOne() throws Exception {
		// Offline from the start, the activity shows the retry container and no rows.
		setOnline(false);
		open();
		View retry = album.findViewById(R.id.album_detail_container);
		View spinner = album.findViewById(R.id.loading_reminder);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(0, rows());

		// A retry tap hides the container and shows the spinner at once; offline, the attempt
		// fails and the container returns with the spinner no longer visible.
		retry.performClick();
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		waitFor("retry area back", 4, () -> retry.getVisibility() == View.VISIBLE);
		assertFalse(spinner.getVisibility() == View.VISIBLE);

		setOnline(true);
		String pageUrl = UrlFactory.config.getPlaylistDataUrl();
		// Points page requests at a path the server has no data for while online, so a failed HTTP
		// request must also clear the spinner and bring the retry area back; the template keeps
		// the {playlist_id} and {current-page} tokens.
		UrlFactory.config.setPlaylistDataUrl("http://127.0.0.1:8765/missing?id={playlist_id}&page={current-page}");
		retry.performClick();
		assertEquals(View.VISIBLE, spinner.getVisibility());
		waitFor("failed request ends", 10, () -> spinner.getVisibility() != View.VISIBLE);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(0, rows());

		// Restoring the saved URL lets the third retry load page 1 normally and hide the retry
		// area.
		UrlFactory.config.setPlaylistDataUrl(pageUrl);
		retry.performClick();
		waitFor("page 1 after retry", 10, () -> rows() == 10);
		assertEquals("收藏|下载|数数歌|", texts(row(0)));
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void backReturnsToVideoTabOnlyWhenFlagged() throws Exception {
		// The flag lives in the app's shared preferences named by BaseApplication.packageName and
		// is committed before the activity reads it.
		app.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE).edit().putBoolean("is_from_album_detail", true).commit();
		open();
		// With the flag set, back starts HomeActivity with frag_index 1, finishes the album and
		// stores the flag as false.
		album.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = nextStarted(album, HomeActivity.class);
		assertEquals(1, home.getIntExtra("frag_index", -1));
		assertTrue(album.isFinishing());
		assertFalse(album.preferences.getBoolean("is_from_album_detail", true));

		open();
		// The return button reacts to touch events rather than clicks; with the flag now false it
		// only finishes, starting no other screen.
		touch(album.findViewById(R.id.album_detail_return));
		assertTrue(album.isFinishing());
		assertNull(nextStarted(album));
	}
}

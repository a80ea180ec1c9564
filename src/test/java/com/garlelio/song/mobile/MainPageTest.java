/*
 * Exercises the main page of HomeActivity: the four-item banner grid, the paged recommendation
 * list with its load-more footer, what taps on grid cells and list rows start, the search and shop
 * entries, and the retry area shown when the first page cannot load. Each test begins from the
 * bundled configuration, with DataCache reset and the saved banner JSON deleted, so no cached or
 * saved data carries over between tests. The helpers read the list through its
 * HeaderViewListAdapter, where data rows come after the header views and the footer is the last
 * item. Tests that point a UrlFactory.config URL elsewhere restore it by hand before their later
 * steps.
 */
package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelio.song.mobile.beberhymes.AlbumDetailActivity;
import com.garlelio.song.mobile.beberhymes.AppRecommendationActivity;
import com.garlelio.song.mobile.beberhymes.HomeActivity;
import com.garlelio.song.mobile.beberhymes.PromotionActivity;
import com.garlelio.song.mobile.beberhymes.RhymeRetrievalActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.DataCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Home main page: banner grid, recommendation list, grid and row taps, entries, retry. */
public class MainPageTest extends AppTestBase {

	private static final String SERVER = "http://127.0.0.1:8765";
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The page writes the banner JSON to this file and reads it back when offline; it is deleted
	 * before each test, so a saved banner appears only when a test writes one.
	 */
	private final File bannerFile = new File(Environment.getExternalStorageDirectory() + "/pocket/json", "main_banner.json");
	private HomeActivity home;

	@Before
	public void freshState() throws Exception {
		useBundledConfig();
		// A fresh DataCache keeps pages cached by an earlier test out of this one; the offline
		// restart in the paging test depends on what this test cached itself.
		resetSingletons(DataCache.class);
		bannerFile.delete();
	}

	private ListView list() {
		return home.findViewById(R.id.pull_refresh_list);
	}

	/** The "load more" footer of the list (the list asks for the next page when it is reached or tapped). */
	private TextView footer() {
		ListView list = list();
		// The footer is the last item of the outer adapter; its view is a ViewGroup whose first
		// child holds the text that becomes the no-more-data string.
		View footer = ((HeaderViewListAdapter) list.getAdapter()).getView(list.getAdapter().getCount() - 1, null, list);
		return (TextView) ((ViewGroup) footer).getChildAt(0);
	}

	private int rows() {
		// Counts only the wrapped adapter's data rows, leaving out the header and footer views.
		return ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter().getCount();
	}

	private View row(int i) {
		ListView list = list();
		// Row i sits after the header views, so its position in the outer adapter is i plus
		// getHeaderViewsCount().
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private String gridTitles() {
		GridView grid = home.findViewById(R.id.gridView);
		StringBuilder out = new StringBuilder();
		// The null check gives an empty string before the grid exists; each cell's texts end in a
		// bar, so four cells split into four parts.
		for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
			out.append(texts(grid.getAdapter().getView(i, null, grid)));
		}
		return out.toString();
	}

	/**
	 * Passes no view and uses the index as both position and id, the arguments the grid's item
	 * click listener receives.
	 */
	private void tapGrid(int i) {
		((GridView) home.findViewById(R.id.gridView)).performItemClick(null, i, i);
	}

	private void openHome() throws Exception {
		home = start(HomeActivity.class, intent(HomeActivity.class));
		// Four titles mean the server's banner list is in place, not a saved file with fewer
		// entries.
		waitFor("banner grid", 10, () -> gridTitles().split("\\|").length == 4);
	}

	/** The album screen was started with the four extras of the given album. */
	private void assertAlbum(String id, String name, String description) {
		Intent album = nextStarted(home, AlbumDetailActivity.class);
		// All four extras are joined by bars in one assertion, so a failure shows every value at
		// once.
		assertEquals(id + "|" + name + "|" + description + "|" + SERVER + "/img/album" + id + ".png", album.getStringExtra("playlist") + "|"
				+ album.getStringExtra("album_name") + "|" + album.getStringExtra("album_description") + "|" + album.getStringExtra("album_icon_url"));
	}

	@Test
	public void bannerGridFromSavedFileThenServer() throws Exception {
		// A one-item banner file is written before the offline start, so the saved file is the
		// only possible source for the grid.
		Files.createDirectories(bannerFile.getParentFile().toPath());
		Files.write(bannerFile.toPath(), "{\"data\":[{\"recommend_type\":1,\"recommend_title\":\"存的横幅\",\"recommend_href\":\"x\"}]}"
				.getBytes(StandardCharsets.UTF_8));
		setOnline(false);
		home = start(HomeActivity.class, intent(HomeActivity.class));
		waitFor("saved banner", 5, () -> gridTitles().equals("存的横幅|"));
		// Falling back to the saved banner while offline shows no toast.
		assertNull(ShadowToast.getLatestToast());

		setOnline(true);
		// A second HomeActivity is started online and waits for the four server titles.
		openHome();
		assertEquals("看世界动画|下载宝宝画板|经典儿歌|数数歌|", gridTitles());
		// The server reply overwrites the saved file; the check looks for a title that only the
		// server list has.
		waitFor("banner file rewritten", 5, () -> new String(Files.readAllBytes(bannerFile.toPath()), StandardCharsets.UTF_8).contains("下载宝宝画板"));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void recommendListPagesByPullUpUntilEmptyPageAndIsCached() throws Exception {
		openHome();
		// Page 1 holds 10 rows, each row's texts joined by bars.
		waitFor("page 1", 10, () -> rows() == 10);
		assertEquals("HOT|1. 宝宝学数数|贝瓦儿歌|", texts(row(0)));
		// A footer tap asks for the next page; page 2 adds 3 rows, making 13.
		footer().performClick();
		waitFor("page 2", 10, () -> rows() == 13);
		assertTrue(texts(row(12)), texts(row(12)).contains("13. 交通工具|动画片|"));
		// The third page is empty, so the footer turns into the no-more-data text and the count
		// stays at 13.
		footer().performClick();
		waitFor("no more data", 10, () -> footer().getText().toString().equals(app.getString(R.string.nomoredata)));
		assertEquals(13, rows());

		setOnline(false);
		// A new activity started offline still shows page 1's 10 rows, which can only come from
		// the cache filled during the online run.
		home = start(HomeActivity.class, intent(HomeActivity.class));
		waitFor("cached page 1 offline", 5, () -> rows() == 10);
	}

	@Test
	public void gridTapsOpenPromotionAlbumAndPlayer() throws Exception {
		openHome();
		// In the bundled banner list, cell 0 is a web promotion, cell 2 an album and cell 3 a
		// rhyme that opens the player.
		tapGrid(0);
		assertEquals(SERVER + "/web/china.html", nextStarted(home, PromotionActivity.class).getStringExtra("promotion_url"));

		tapGrid(2);
		assertAlbum("182", "经典儿歌", "代代相传的老儿歌");
		tapGrid(3);
		// The rhyme banner opens the player on video 4591.
		assertEquals(4591, playerPoint(home, 12));

		setOnline(false);
		// Offline, the same tap starts nothing and shows the no-internet toast instead.
		tapGrid(3);
		idle(300);
		assertNull(nextStarted(home));
		assertEquals(app.getString(R.string.no_internet_error), toastText());
	}

	@Test
	public void aRhymeBannerReplyAfterLeavingIsDropped() throws Exception {
		// Built with a controller, so the activity can be destroyed right after the rhyme tap,
		// before its reply is handled.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class)).setup();
		home = controller.get();
		waitFor("banner grid", 10, () -> gridTitles().split("\\|").length == 4);
		tapGrid(3);
		controller.pause().stop().destroy();
		// The reply that arrives after destroy must not start the player.
		idle(1000);
		assertNull(nextStarted(home));
	}

	@Test
	public void downloadBannerFetchesApkWithNotificationThenInstaller() throws Exception {
		openHome();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download banner posts one notification while the APK is fetched, then hands the
		// installer a file named after the banner title; the notification is then removed.
		tapGrid(1);
		assertEquals(1, shadowOf(nm).size());
		assertEquals("下载宝宝画板.apk", installedApk(home).getName());
		waitFor("notification removed", 5, () -> shadowOf(nm).size() == 0);
	}

	@Test
	public void rowTapsOpenAlbumOrPlayerAtTheVideo() throws Exception {
		openHome();
		waitFor("page 1", 10, () -> rows() == 10);
		row(0).performClick();
		assertAlbum("181", "宝宝学数数", "跟着儿歌从一数到十");
		row(9).performClick(); // 10. 数鸭子, 4th video of album 181
		// The spinner shows while the album's playlist is fetched and hides once the player is
		// started on video 4594.
		assertEquals(View.VISIBLE, home.findViewById(R.id.loading_reminder).getVisibility());
		assertEquals(4594, playerPoint(home, 12));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.loading_reminder).getVisibility());

		String playlistUrl = UrlFactory.config.getPlaylistDataUrl();
		// A playlist path the server lacks: the spinner must stop and no player may start; the URL
		// is restored before the offline step.
		UrlFactory.config.setPlaylistDataUrl(SERVER + "/missing");
		row(9).performClick();
		waitFor("failed playlist request ends", 10, () -> home.findViewById(R.id.loading_reminder).getVisibility() != View.VISIBLE);
		assertNull(nextStarted(home));
		UrlFactory.config.setPlaylistDataUrl(playlistUrl);

		setOnline(false);
		// Offline, the row tap starts nothing and shows the no-internet toast.
		row(9).performClick();
		idle(300);
		assertNull(nextStarted(home));
		assertEquals(app.getString(R.string.no_internet_error), toastText());
	}

	@Test
	public void searchAndShopEntries() throws Exception {
		openHome();
		home.findViewById(R.id.home_search_top_search).performClick();
		nextStarted(home, RhymeRetrievalActivity.class);
		home.findViewById(R.id.home_bebeshop).performClick();
		nextStarted(home, AppRecommendationActivity.class);
		assertEquals(View.GONE, home.findViewById(R.id.home_search_top_nav).getVisibility());
	}

	@Test
	public void retryAreaOfflineComesBackFailedRequestClearsSpinnerOnlineLoadsPageOne() throws Exception {
		setOnline(false);
		// An offline first start shows the toast and the retry area, with no rows.
		home = start(HomeActivity.class, intent(HomeActivity.class));
		idle(300);
		View retry = home.findViewById(R.id.main_page_container);
		View spinner = home.findViewById(R.id.loading_reminder);
		assertEquals(app.getString(R.string.no_internet_error), toastText());
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(0, rows());

		// A retry while still offline hides the area and shows the spinner, then the area comes
		// back.
		retry.performClick();
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, spinner.getVisibility());
		waitFor("retry area back", 4, () -> retry.getVisibility() == View.VISIBLE);

		setOnline(true);
		String listUrl = UrlFactory.config.getHomeRecommendUrl();
		// The missing URL keeps the {page} placeholder, like the real one.
		UrlFactory.config.setHomeRecommendUrl(SERVER + "/missing?page={page}");
		retry.performClick();
		assertEquals(View.VISIBLE, spinner.getVisibility());
		waitFor("failed request ends", 10, () -> retry.getVisibility() == View.VISIBLE);
		assertFalse(spinner.getVisibility() == View.VISIBLE);
		// The count is still one, so the failed request adds no toast to the one from the offline
		// start.
		assertEquals(1, ShadowToast.shownToastCount());

		// An HTML page in place of the list reply checks that a parse failure also ends in the
		// retry area with the spinner gone.
		UrlFactory.config.setHomeRecommendUrl(SERVER + "/web/china.html?page={page}");
		retry.performClick();
		waitFor("unparsable page ends", 10, () -> retry.getVisibility() == View.VISIBLE);
		assertFalse(spinner.getVisibility() == View.VISIBLE);

		UrlFactory.config.setHomeRecommendUrl(listUrl);
		// With the real URL back, the retry loads page 1 and hides the area, and the banner grid
		// then loads as well.
		retry.performClick();
		waitFor("page 1 after retry", 10, () -> rows() == 10);
		assertEquals("HOT|1. 宝宝学数数|贝瓦儿歌|", texts(row(0)));
		assertEquals(View.GONE, retry.getVisibility());
		assertFalse(spinner.getVisibility() == View.VISIBLE);
		waitFor("banner grid", 10, () -> gridTitles().split("\\|").length == 4);
	}
}

/*
 * Robolectric tests for RhymeRetrievalActivity: search history in SharedPreferences under
 * "local_keys", top searches cached in top_search.json and refreshed from the server, keyword
 * checks, the result list, and the player intent. The @Before method loads the bundled config and
 * resolves the prefs and the cache file. Each test seeds that state before calling open(), because
 * the activity reads both when it starts. The helpers turn adapter contents into comma-joined
 * names, wait for laid-out cells or results, and check the playlist and playpoint extras sent to
 * VideoViewPlayingActivity.
 */
package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.RhymeRetrievalActivity;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.SearchResultBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Search screen: history, top searches, validation, results, player taps, clearing, back. */
public class SearchTest extends AppTestBase {

	private SharedPreferences prefs;
	private RhymeRetrievalActivity search;
	private EditText input;
	private File top;

	@Before
	public void defaults() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		useBundledConfig();
		// The same prefs file the app uses, so writes here are what the activity reads.
		prefs = app.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);
		// Cached top-search list under external storage; tests write, delete or read it to tell
		// the cached list from the server's.
		top = new File(Environment.getExternalStorageDirectory() + "/pocket/json", "top_search.json");
	}

	private void writeTopFile() throws Exception {
		top.getParentFile().mkdirs();
		// One entry, "旧热门", so a grid showing only it proves the cache was used rather than the
		// server list.
		Files.write(top.toPath(), "{\"data\":[{\"id\":1,\"name\":\"旧热门\"}]}".getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Replaces search and input, so calling it again starts a fresh activity that rereads prefs
	 * and the cache file.
	 */
	private void open() throws Exception {
		search = start(RhymeRetrievalActivity.class, intent(RhymeRetrievalActivity.class));
		input = search.findViewById(R.id.search_keyword);
	}

	private AdapterView<?> grid(int id) {
		return search.findViewById(id);
	}

	/**
	 * Each item becomes its bean name, or its toString for other types, followed by a comma, so
	 * two items give "a,b," and an empty adapter gives "".
	 */
	private String items(AdapterView<?> view) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			out.append(item instanceof VideoBean ? ((VideoBean) item).getName()
					: item instanceof SearchResultBean ? ((SearchResultBean) item).name : item).append(',');
		}
		return out.toString();
	}

	private void tapCell(int gridId, int position) throws Exception {
		// getChildAt sees only laid-out cells, so the test waits until the grid has more children
		// than position before clicking the name view inside a cell.
		waitFor("grid cells", 5, () -> grid(gridId).getChildCount() > position);
		grid(gridId).getChildAt(position).findViewById(R.id.search_page_gv_item_name).performClick();
	}

	private String waitForResults() throws Exception {
		ListView list = search.findViewById(R.id.search_result_list);
		// The result list must be visible with rows, and the history and top panel must be GONE at
		// the same time.
		waitFor("results", 10, () -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
		assertEquals(View.GONE, search.findViewById(R.id.search_history_and_top_parent).getVisibility());
		return items(list);
	}

	private static void assertPlayer(Intent intent, int size, int point, String name) {
		assertEquals(VideoViewPlayingActivity.class.getName(), intent.getComponent().getClassName());
		// The playpoint default of -1 makes a missing extra fail; e.g. six items at point 2 must
		// have "龟兔赛跑" at index 2.
		List<VideoBean> list = (List<VideoBean>) intent.getSerializableExtra("playlist");
		assertEquals(size, list.size());
		assertEquals(point, intent.getIntExtra("playpoint", -1));
		assertEquals(name, list.get(point).getName());
	}

	@Test
	public void openShowsNewestTenKeysAndTopSearchesFromFileThenServer() throws Exception {
		// Keys are stored oldest first; the grid shows the newest ten reversed, so k1 and k2 are
		// dropped and k12 leads.
		prefs.edit().putString("local_keys", "[k1, k2, k3, k4, k5, k6, k7, k8, k9, k10, k11, k12]").commit();
		writeTopFile();
		open();
		assertEquals("k12,k11,k10,k9,k8,k7,k6,k5,k4,k3,", items(grid(R.id.search_history_gv)));
		// The cached file is shown first and is replaced once the server returns six entries,
		// which are also written back to the file.
		waitFor("top searches", 10, () -> grid(R.id.search_top_gv).getAdapter().getCount() == 6);
		assertEquals("数数歌,小星星,龟兔赛跑,静夜思,小猪学数数,小火车,", items(grid(R.id.search_top_gv)));
		assertTrue(new String(Files.readAllBytes(top.toPath()), StandardCharsets.UTF_8).contains("小火车"));

		tapCell(R.id.search_top_gv, 2);
		assertPlayer(nextStarted(search), 6, 2, "龟兔赛跑");
	}

	@Test
	public void buttonSearchValidatesStoresKeywordAndResultTapPlays() throws Exception {
		prefs.edit().remove("local_keys").commit();
		open();
		View trigger = search.findViewById(R.id.search_trigger);
		// Blank input puts an error on the field, and "%" gives a toast naming the bad character;
		// neither search saves a key.
		input.setText("  ");
		trigger.performClick();
		assertEquals(search.getString(R.string.search_on_keyword), input.getError().toString());
		input.setText("50%");
		trigger.performClick();
		assertEquals("包含非法字符%", ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("local_keys", null));

		input.setText("小猪");
		trigger.performClick();
		// The first valid keyword creates the list "[小猪]".
		assertEquals("[小猪]", prefs.getString("local_keys", null));
		assertEquals("十只小猪,小猪去公园,小猪学数数,小猪过生日,小猪下雨天,", waitForResults());
		ListView list = search.findViewById(R.id.search_result_list);
		// Tapping row 3 plays the whole five-item result list from index 3, not a single video.
		list.getChildAt(3).findViewById(R.id.search_result_parent).performClick();
		assertPlayer(nextStarted(search), 5, 3, "小猪过生日");

		// Editing the text brings back the history panel and hides the results.
		input.setText("小");
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_and_top_parent).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void enterSearchValidatesAndShowsNoResultArea() throws Exception {
		prefs.edit().putString("local_keys", "[a, b]").commit();
		open();
		// Enter runs the same checks and storage as the search button.
		KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
		input.setText("");
		input.dispatchKeyEvent(enter);
		assertEquals(search.getString(R.string.search_on_keyword), input.getError().toString());
		input.setText("%");
		input.dispatchKeyEvent(enter);
		assertEquals("包含非法字符%", ShadowToast.getTextOfLatestToast());
		assertEquals("[a, b]", prefs.getString("local_keys", null));

		input.setText("数数");
		input.dispatchKeyEvent(enter);
		// New keys are appended to the stored list but shown newest first, giving "数数,b,a,".
		assertEquals("[a, b, 数数]", prefs.getString("local_keys", null));
		assertEquals("数数歌,小猪学数数,", waitForResults());
		input.setText("数");
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_and_top_parent).getVisibility());
		assertEquals("数数,b,a,", items(grid(R.id.search_history_gv)));

		input.setText("没有这首");
		input.dispatchKeyEvent(enter);
		View none = search.findViewById(R.id.network_fail_container);
		// A keyword with no match shows network_fail_container and hides the result list.
		waitFor("no-result area", 10, () -> none.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.findViewById(R.id.search_result_list).getVisibility());
	}

	@Test
	public void historyTapSearchesWithoutAddingClearEmptiesItAndBackCloses() throws Exception {
		prefs.edit().putString("local_keys", "[小猪, 春]").commit();
		open();
		// Stored [小猪, 春] is shown reversed, so cell 1 is "小猪"; searching from history leaves the
		// stored list as it was.
		tapCell(R.id.search_history_gv, 1);
		assertEquals("小猪", input.getText().toString());
		waitForResults();
		assertEquals("[小猪, 春]", prefs.getString("local_keys", null));

		// Clearing removes the key instead of saving an empty list, and a fresh activity still
		// shows no history.
		search.findViewById(R.id.search_history_header_right).performClick();
		assertNull(prefs.getString("local_keys", null));
		assertEquals(0, grid(R.id.search_history_gv).getAdapter().getCount());
		open();
		assertEquals(0, grid(R.id.search_history_gv).getAdapter().getCount());

		touch(search.findViewById(R.id.search_return));
		assertTrue(search.isFinishing());
	}

	@Test
	public void serverErrorsHideSpinnerShowFailAreaAndKeepSavedTopSearches() throws Exception {
		// Both server URLs point at /missing so every request fails, and the cache file is removed
		// so nothing can be shown from it.
		UrlFactory.config.setTopSearchUrl(UrlFactory.config.getTopSearchUrl().replace("/top?", "/missing?"));
		UrlFactory.config.setSearchUrl(UrlFactory.config.getSearchUrl().replace("/search?", "/missing?"));
		top.delete();
		open();
		View spinner = search.findViewById(R.id.loading_reminder);
		// After the top-search request fails, the spinner must be hidden rather than left
		// spinning.
		waitFor("top searches failed", 10, () -> spinner.getVisibility() != View.VISIBLE);
		input.setText("小猪");
		search.findViewById(R.id.search_trigger).performClick();
		View fail = search.findViewById(R.id.network_fail_container);
		waitFor("fail area", 10, () -> fail.getVisibility() == View.VISIBLE);
		assertTrue(spinner.getVisibility() != View.VISIBLE);

		writeTopFile();
		open();
		// With the server still failing, the restored cache file alone fills the top grid.
		idle(500);
		assertEquals("旧热门,", items(grid(R.id.search_top_gv)));
	}
}

/*
 * Runs the search screen. It shows stored keyword history and top-search videos until a keyword is
 * submitted, then hides them and requests results. initListeners wires the adapters over the
 * shared lists and loads history, which in turn loads top search, first from the cached file and
 * then from the network. A submitted keyword is appended to the stored history, and the grid is
 * rebuilt to show the newest ten first. historyStore is created in setLayout and must exist before
 * initListeners calls loadHistory.
 */
package com.garlelio.song.mobile.beberhymes;

import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.beberhymes.adapter.SearchGridAdapter;
import com.garlelio.song.mobile.beberhymes.adapter.SearchResultAdapter;
import com.garlelio.song.mobile.beberhymes.bean.SearchResultBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.listener.AppPreferences;
import com.garlelio.song.mobile.beberhymes.parser.RhymeParser;
import com.garlelio.song.mobile.beberhymes.ui.ScrollableGridView;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.garlelio.song.mobile.beberhymes.util.JsonFileStorage;
import com.sun.fragment.ui.LoadingView;
import com.sun.pake.AdManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class RhymeRetrievalActivity extends BaseActivity implements View.OnTouchListener {

	private final String className = getClass().getSimpleName();// Activity
																// 的TAG

	EditText keywordInput;

	/**
	 * Binds every view field; initListeners dereferences them all, so this must run first.
	 */
	@Override
	public void initViews() {
		returnButton = (ImageView) findViewById(R.id.search_return);
		triggerButton = (ImageView) findViewById(R.id.search_trigger);
		keywordInput = (EditText) findViewById(R.id.search_keyword);
		resultList = (ListView) findViewById(R.id.search_result_list);
		loadingView = (LoadingView) findViewById(R.id.loading_reminder);
		parentLayout = (RelativeLayout) findViewById(R.id.search_parent_layout);
		historyScroll = (ScrollView) findViewById(R.id.search_history_and_top_parent);

		topGrid = (ScrollableGridView) findViewById(R.id.search_top_gv);// 网格
		historyGrid = (ScrollableGridView) findViewById(R.id.search_history_gv);
		historyHeader = (TextView) findViewById(R.id.search_history_header_right);
		networkFailContainer = (LinearLayout) findViewById(R.id.network_fail_container);

		statusBar = (LinearLayout) findViewById(R.id.status_bar);
	}

	/**
	 * Keyword of the current search, set by the trigger click after trimming; shouldFetch and
	 * fetchResults read it.
	 */
	String keyword;
	AppPreferences historyStore;
	private ScrollableGridView topGrid;
	SearchGridAdapter topAdapter;
	LoadingView loadingView;
	RelativeLayout parentLayout;

	private ImageView triggerButton;
	ScrollView historyScroll;
	private ScrollableGridView historyGrid;
	private TextView historyHeader;
	private KeywordGridAdapter historyAdapter;
	LinearLayout networkFailContainer;
	private LinearLayout statusBar;
	private ImageView returnButton;

	// 存放搜索历史的关键字
	ArrayList<SearchResultBean> searchResults = new ArrayList<SearchResultBean>();// 列表数据
	/**
	 * Shown history, newest first, with at most ten entries after a refresh; the trigger click
	 * briefly fills it with the full stored list before saving.
	 */
	ArrayList<String> historyList = new ArrayList<String>();// 历史搜索关键字数据源

	// 需要存储的热搜视频数据
	String topSearchFile = "top_search.json";
	/**
	 * Top-search videos backing topAdapter; parsed results are appended, not replaced.
	 */
	ArrayList<VideoBean> topVideos = new ArrayList<VideoBean>();// 热门视频数据源

	ListView resultList;
	SearchResultAdapter resultAdapter;

	private AsyncHttpClient httpClient;// 网络请求
	private JsonHttpResponseHandler responseHandler;// 请求结果处理
	private String cacheUrl = null;// 最近一次搜索URL地址

	@Override
	public void initListeners() {
		// The client must exist before loadHistory runs below, because loadTopSearch sends its
		// request through it.
		httpClient = new AsyncHttpClient();
		historyScroll.setVisibility(View.VISIBLE);
		resultList.setVisibility(View.GONE);

		returnButton.setOnTouchListener(this);
		triggerButton.setOnClickListener(this);

		keywordInput.addTextChangedListener(new SearchTextWatcher(this));

		keywordInput.setOnKeyListener(new SearchKeyListener(this));
		resultAdapter = new SearchResultAdapter(this, searchResults);
		resultList.setAdapter(resultAdapter);

		topAdapter = new SearchGridAdapter(this, topVideos);
		topGrid.setAdapter(topAdapter);
		historyHeader.setOnClickListener(this);
		historyHeader.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 为删除添加下划线

		historyAdapter = new KeywordGridAdapter(this, this, historyList);
		historyGrid.setAdapter(historyAdapter);

		// Shown before loading starts; loadTopSearch hides it only if the cached top-search file
		// parses.
		loadingView.show();
		loadHistory();

		// 设置statusbar高度
		ApkFileUtil.applyStatusBarPadding(this, statusBar);

		// 移动轴广告
		AdManager.getInstance(this).scheduleInter(this);

	}

	/**
	 * 获取历史关键字和热门视频的信息
	 */
	private void loadTopSearch() {
		// Cached data, when present and non-empty, fills the grid at once; the network request
		// below is sent in either case. A malformed cache only prints the stack trace.
		String localData = JsonFileStorage.readJson(topSearchFile);
		if (localData != null && !"".equals(localData)) {
			try {
				JSONObject jb = new JSONObject(localData);
				RhymeParser parser = new RhymeParser();
				topVideos.addAll(parser.parseRhymes(jb));
				topAdapter.notifyDataSetChanged();
				loadingView.hide();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String url = UrlFactory.getTopSearchUrl();
		httpClient.get(url, new RhymeListResponseHandler(this));
	}

	/**
	 * Stored keys are kept as an ArrayList.toString string such as "[a, b, c]"; stripping the
	 * brackets, splitting on commas and trimming recovers them. With 12 stored keys, index is 2
	 * and keys[2..11] are kept, which are the last ten. Reversing puts the most recently appended
	 * keyword first. Top search is loaded afterwards either way.
	 */
	private void loadHistory() {
		String localKeysString = historyStore.getLocalKeys();// 获取存储关键字
		if (localKeysString != null) {// 进行分隔出Item
			String[] keys = localKeysString.replace("[", "").replace("]", "").split(",");

			// 从JSON字符串中获取最新的10个
			if (keys.length > 10) {
				int index = keys.length - 10;
				for (int i = index; i < keys.length; i++) {
					String key = keys[i];
					historyList.add(key.trim());
				}
			} else {
				for (int i = 0; i < keys.length; i++) {
					String key = keys[i];
					historyList.add(key.trim());
				}
			}
			Collections.reverse(historyList);
			historyAdapter.notifyDataSetChanged();
		}
		loadTopSearch();
	}

	/**
	 * Rebuilds the grid with the same ten-newest, reversed rule as loadHistory, clearing the list
	 * first so entries are not doubled. With nothing stored, the list is left as it is but the
	 * grid is still notified. No top-search request is made.
	 */
	void refreshHistory() {
		String localKeysString = historyStore.getLocalKeys();// 获取存储关键字
		if (localKeysString != null) {
			String[] keys = localKeysString.replace("[", "").replace("]", "").split(",");
			historyList.clear();// 重新显示需要清理历史队列
			// 从JSON字符串中获取最新的10个
			if (keys.length > 10) {
				int index = keys.length - 10;
				for (int i = index; i < keys.length; i++) {
					String key = keys[i];
					historyList.add(key.trim());
				}
			} else {
				for (int i = 0; i < keys.length; i++) {
					String key = keys[i];
					historyList.add(key.trim());
				}
			}
			Collections.reverse(historyList);
		}
		historyAdapter.notifyDataSetChanged();
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.rhyme_retrieval_layout);
		historyStore = new AppPreferences(preferences);// 历史关键字存储器
	}

	/** True when the keyword is not blank. */
	boolean shouldFetch() {
		return keyword != null && keyword.trim().length() > 0;
	}

	/**
	 * 用于URL请求关键字信息
	 */
	public void fetchResults() {
		// Hides history, the failure panel and the result list and shows the loading view; nothing
		// in this method makes the result list visible again.
		loadingView.show();
		parentLayout.setBackgroundResource(R.color.home_frag_bg_color);
		networkFailContainer.setVisibility(View.GONE);
		historyScroll.setVisibility(View.GONE);// 隐藏背景
		resultList.setVisibility(View.GONE);// 列表

		if (cacheUrl == null) {// 首次缓存URL
			cacheUrl = UrlFactory.getSearchUrl(keyword);
		}
		// One response handler is created on the first search and reused for every later one.
		if (responseHandler == null) {
			responseHandler = new RhymeResultResponseHandler(this);
		}
		httpClient.get(UrlFactory.getSearchUrl(keyword), responseHandler);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_return:
			finish();
			break;
		case R.id.search_trigger:// 请触发关键字
			// Empty input sets an error on the field and stops; a keyword containing % is rejected
			// with a toast before anything is stored, so it never enters history.
			String input = keywordInput.getText().toString().trim();
			if ("".equals(input)) {
				keywordInput.setError(getResources().getString(R.string.search_on_keyword));
				return;
			}
			keyword = input;

			if (keyword.contains("%")) {
				Toast.makeText(this, "包含非法字符%", Toast.LENGTH_LONG).show();
				return;
			}
			// 存储关键字到本地
			String localKeysString = historyStore.getLocalKeys();// 获取原始关键字
			// The full stored list is reloaded, the new keyword appended and the whole list saved,
			// so storage keeps every keyword, repeats included, while refreshHistory trims the
			// display to ten. Example: stored "[a, b]" plus c saves "[a, b, c]".
			if (localKeysString != null) {
				String[] keys = localKeysString.replace("[", "").replace("]", "").split(",");
				historyList.clear();// 先清空元素
				for (int i = 0; i < keys.length; i++) {
					String key = keys[i];
					historyList.add(key.trim());
				}
				historyList.add(keyword);
			} else {
				historyList.add(keyword);
			}
			historyStore.setLocalKeys(historyList.toString());
			refreshHistory();

			fetchResults();
			break;
		// Returns to an empty search: hides loading, drops the list's empty view, clears the input
		// and the results, and redisplays history from storage.
		case R.id.search_clear_keyword:
			loadingView.hide();
			resultList.setEmptyView(null);// 移除空视图
			parentLayout.setBackgroundResource(R.color.home_frag_bg_color);
			networkFailContainer.setVisibility(View.GONE);
			keywordInput.setText("");
			searchResults.clear();
			resultAdapter.notifyDataSetChanged();
			refreshHistory();
			break;
		// Clears both the stored string and the shown list; the case falls through into default,
		// which only breaks.
		case R.id.search_history_header_right:
			historyStore.setLocalKeys(null);
			historyList.clear();
			historyAdapter.notifyDataSetChanged();
		default:
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		AdManager.getInstance(this).destroy();
	}

	/**
	 * Return button: ACTION_DOWN dims it to half opacity and ACTION_UP finishes the activity. True
	 * consumes its events; any other view gets false so normal handling continues.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = true;
		switch (v.getId()) {
		case R.id.search_return:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setAlpha(0.5f);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				finish();
			}
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

}

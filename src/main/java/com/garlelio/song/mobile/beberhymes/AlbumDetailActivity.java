/*
 * Album screen: initContentView reads the album name, description, playlist and icon URL from the
 * launching intent, and initListeners binds them and requests the first page from videoListLoader.
 * Each later page is requested by a bottom pull. The loading flag allows one page request at a
 * time, and loadedPages decides whether the retry container shows. Playback opens
 * VideoViewPlayingActivity with the whole videos list from position 0. The return image and the
 * back key both reopen HomeActivity with frag_index 1 when AppPreferences says the screen came
 * from album detail.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.garlelio.song.http.ApiClient;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.listener.AppPreferences;
import com.garlelio.song.mobile.beberhymes.listener.VideoListCallback;
import com.garlelio.song.mobile.beberhymes.listener.CollectionCallback;
import com.garlelio.song.mobile.beberhymes.repository.VideoListLoader;
import com.garlelio.song.mobile.beberhymes.ui.CircleImageView;
import com.garlelio.song.mobile.beberhymes.ui.ListLoadListener;
import com.garlelio.song.mobile.beberhymes.ui.XListView;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;
import com.sun.fragment.ui.LoadingView;
import com.sun.pake.AdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one album's videos in a paged list. Pages come from CollectionCallback and reach the UI as
 * message 2004 on uiHandler.
 */
public class AlbumDetailActivity extends BaseActivity implements View.OnTouchListener, VideoListCallback, ListLoadListener
{
	private final String tag = getClass().getSimpleName();
	private ImageView backView;
	private String playlistName;
	AppPreferences settingsStore;
	XListView listView;
	CircleImageView albumLabel;
	private String albumName;
	private String description;
	private String iconUrl;
	private TextView titleText;
	private TextView descriptionText;
	AlbumDetailAdapter adapter;
	ArrayList<VideoBean> videos = new ArrayList<VideoBean>();
	/**
	 * Starts false, so clicks on the label and the play-all button do nothing until it becomes
	 * true.
	 */
	boolean playable = false;
	Handler uiHandler = new AlbumDetailHandler(this);
	/**
	 * Starts true so onLoadMore ignores pulls until the first onLoaded clears it.
	 */
	private boolean loading = true;
	LoadingView loadingView;
	private HandlerThread workerThread;
	/**
	 * Counts the non-null pages delivered to onLoaded; onFailed only feeds its list while this is
	 * still zero.
	 */
	int loadedPages;
	private LinearLayout statusBar;
	LinearLayout container;
	DownloadResultDao downloadResultDao;
	ImageView playAllButton;
	private CollectionCallback videoListLoader;


	/**
	 * Fetches the info map for the video at index through a new ApiClient and returns the entry
	 * under key, or an empty string when the map has no value for it; index must be within videos.
	 */
	String getVideoInfo(int index, String key)
	{
		ApiClient apiClient = new ApiClient(this);
		HashMap<String, String> response = apiClient.getVideoInfo(String.valueOf(videos.get(index).getId()));
		String value = "";
		if (response.get(key) != null)
		{
			value = response.get(key);
		}
		return value;

	}


	/**
	 * Does nothing offline. A video already recorded by DownloadResultDao is not fetched again;
	 * instead, message 2001 carries the already-downloaded text to uiHandler. Otherwise
	 * AlbumDownloadRunnable runs on TaskExecutor.
	 */
	void downloadVideo(int position, VideoBean video)
	{
		if (isNetworkAvailable())
		{
			if (DownloadResultDao.getInstance(this).exists(video))
			{
				Message msg = uiHandler.obtainMessage();
				msg.what = 2001;
				msg.obj = getResources().getString(R.string.download_info_downloaded);
				uiHandler.sendMessage(msg);
			}
			else
			{
				TaskExecutor.getInstance().execute(new AlbumDownloadRunnable(this, position));
			}
		}
	}


	@Override
	public void initViews()
	{
		titleText = (TextView) findViewById(R.id.album_detail_title);
		backView = (ImageView) findViewById(R.id.album_detail_return);
		listView = (XListView) findViewById(R.id.album_detail_content);
		loadingView = (LoadingView) findViewById(R.id.loading_reminder);
		descriptionText = (TextView) findViewById(R.id.album_detail_description);
		albumLabel = (CircleImageView) findViewById(R.id.album_detail_label);
		playAllButton = (ImageView) findViewById(R.id.album_detail_play_all);
		container = (LinearLayout) findViewById(R.id.album_detail_container);
		statusBar = (LinearLayout)findViewById(R.id.status_bar);
	}


	@Override
	public void onLoaded(List<VideoBean> playList)
	{
		// A null list ends the request without a page, so only the spinner is hidden.
		if (playList != null)
		{
			loadedPages++;
			Message msg = Message.obtain();
			msg.what = 2004;
			msg.obj = playList;
			uiHandler.sendMessage(msg);
			Logger.log(AlbumDetailActivity.class, "网络数据拉取完毕");
		}
		else
		{
			loadingView.hide();
		}
		// The container, whose click retries the load, stays visible until at least one page has
		// arrived; for example, a first response of null leaves loadedPages at 0 and shows it.
		if (loadedPages > 0)
		{
			container.setVisibility(View.GONE);
		}
		else
		{
			container.setVisibility(View.VISIBLE);
		}
		// Clearing the flag and stopping the footer lets the next pull call onLoadMore again.
		loading = false;
		listView.stopLoadMore();

	}


	@Override
	public void initListeners()
	{
		titleText.setText(albumName);
		if (iconUrl != null)
		{
			imageLoader.displayImage(iconUrl, albumLabel);
		}
		descriptionText.setText(description);
		backView.setOnTouchListener(this);
		albumLabel.setOnClickListener(this);
		playAllButton.setOnClickListener(this);
		container.setOnClickListener(this);
		// setOnClickListener makes a view clickable, so these calls must come after it to keep
		// both views disabled.
		albumLabel.setClickable(false);
		playAllButton.setClickable(false);
		adapter = new AlbumDetailAdapter(this, this);
		// Only the bottom pull is enabled; it reaches onLoadMore through setXListViewListener.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		// Rows animate in through this wrapper, which needs the list view set before it is
		// installed as the adapter.
		ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter, 1.0f, 200, 500);
		animationAdapter.setAbsListView(listView);
		listView.setAdapter(animationAdapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AlbumItemClickListener(this));
		ApkFileUtil.initStatusBar(this, statusBar);
		// Needs the views from initViews and the loader from initContentView.
		loadData();
	}


	@Override
	public void onFailed(List<VideoBean> list)
	{
		// A non-empty fallback list is shown only while no real page has arrived, so it is used
		// just before any loaded data.
		if (list != null && list.size() > 0)
		{
			if (loadedPages <= 0)
			{
				Message msg = Message.obtain();
				msg.what = 2004;
				msg.obj = list;
				uiHandler.sendMessage(msg);
			}
		}

	}


	@Override
	public void initContentView()
	{
		setContentView(R.layout.album_detail_layout);
		settingsStore = new AppPreferences(preferences);
		workerThread = new HandlerThread(tag, Process.THREAD_PRIORITY_BACKGROUND);
		workerThread.start();
		albumName = intent.getStringExtra("album_name");
		description = intent.getStringExtra("album_description");
		playlistName = intent.getStringExtra("playlist");
		iconUrl = intent.getStringExtra("album_icon_url");
		downloadResultDao = DownloadResultDao.getInstance(this);
		this.videoListLoader = new VideoListLoader();

	}


	public void loadData()
	{
		loadingView.show();
		videoListLoader.loadNextPage(this, this.playlistName, this);
		AdManager.getInstance(this).scheduleInter(this);
	}


	@Override
	public void onLoadMore()
	{
		if (!loading)
		{
			loading = true;
			videoListLoader.loadNextPage(this, this.playlistName, this);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
	}


	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.album_detail_return:
				// The same return rule appears in onKeyDown and onTouch. The flag is cleared
				// before finishing, so the rule applies to one exit only.
				if (settingsStore.isFromAlbumDetail())
				{
					Bundle bundle = new Bundle();
					bundle.putInt("frag_index", 1);
					openActivity(HomeActivity.class, bundle);
				}
				settingsStore.setFromAlbumDetail(false);
				finish();
				break;
			case R.id.album_detail_label:
			case R.id.album_detail_play_all:
				if (playable)
				{
					Bundle bundle = new Bundle();
					bundle.putSerializable("playlist", videos);
					bundle.putInt("playpoint", 0);
					openActivity(VideoViewPlayingActivity.class, bundle);
				}
				break;
			case R.id.album_detail_container:
				loadingView.show();
				if (isNetworkAvailable())
				{
					// A fresh VideoListLoader replaces the current one before the request.
					videoListLoader = new VideoListLoader();
					videoListLoader.loadNextPage(this, this.playlistName, this);
				}
				else
				{
					// Offline, the container hides and AlbumDetailLoadRunnable runs on uiHandler
					// after 2000 ms.
					container.setVisibility(View.GONE);
					uiHandler.postDelayed(new AlbumDetailLoadRunnable(this), 2000);
				}
				break;
			default:
				break;
		}
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AdManager.getInstance(this).destroy();
		// Stops the background looper started in initContentView.
		workerThread.quit();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is always consumed here; other keys fall through to the default handling.
		boolean result = true;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				if (settingsStore.isFromAlbumDetail())
				{
					Bundle bundle = new Bundle();
					bundle.putInt("frag_index", 1);
					openActivity(HomeActivity.class, bundle);
				}
				settingsStore.setFromAlbumDetail(false);
				finish();
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}


	@Override
	protected void onResume()
	{
		super.onResume();
	}


	/**
	 * Consumes every event on the return image, so its case in onClick is not reached by touch;
	 * the release applies the same return rule as the back key.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean handled = false;

		if (v.getId() == R.id.album_detail_return)
		{
			handled = true;
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				v.setAlpha(0.5f);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if (settingsStore.isFromAlbumDetail())
				{
					Bundle bundle = new Bundle();
					bundle.putInt("frag_index", 1);
					openActivity(HomeActivity.class, bundle);
				}
				settingsStore.setFromAlbumDetail(false);
				finish();
			}
		}

		return handled;
	}

}

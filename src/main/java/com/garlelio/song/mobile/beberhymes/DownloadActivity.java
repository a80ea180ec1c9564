/*
 * Manages downloads through a swipe list fed by DownloadListAdapter over entries, a delete button
 * that toggles an edit mode, and controls over each Downloader held in UrlFactory.downloaders.
 * Each onResume clears two static flags and reloads by posting DownloadLoadRunnable at the front
 * of uiHandler's queue. A background HandlerThread backs workerHandler from initContentView until
 * onDestroy. A DownloadVisibilityReceiver listens for the filter's broadcast action between
 * onStart and onStop. The static flags are shared by all instances and can be read from other
 * classes.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.bebeframework.util.DensityUtils;
import com.garlelio.song.mobile.beberhymes.adapter.DownloadListAdapter;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.garlelio.song.mobile.beberhymes.util.Downloader;
import com.sun.fragment.ui.LoadingView;

import java.util.ArrayList;
import java.util.Iterator;

public class DownloadActivity extends BaseActivity implements View.OnTouchListener
{
	LoadingView loadingView;
	SwipeListView listView;
	private HandlerThread workerThread;
	private DownloadWorkHandler workerHandler;
	private final String tag = getClass().getSimpleName();
	ArrayList<VideoBean> downloads = new ArrayList<VideoBean>();
	DownloadListAdapter adapter;
	ArrayList<VideoBean> entries = new ArrayList<VideoBean>();
	Handler uiHandler = new DownloadHandler(this);
	LinearLayout emptyContainer;
	private LinearLayout statusBar;
	private RelativeLayout parentLayout;
	private ImageView returnButton;
	/**
	 * Edit-mode state toggled by the delete button; onClick keeps the static isDeleting in step
	 * with it.
	 */
	private boolean inEditMode = false;
	ImageView deleteButton;
	int currentIndex = -1;
	private DownloadVisibilityReceiver receiver;

	/** 是否正在显示此Frag */
	public static boolean isVisible = false;
	/** 是否处于删除状态 */
	public static boolean isDeleting = false;
	/** 是否进行刷新 */
	public static boolean isPendingRefresh = false;


	void startDownload(VideoBean video)
	{
		if (UrlFactory.downloadTasks.containsKey(video.getId()))
		{
			UrlFactory.downloaders.get(video.getId()).download();
		}
		else
		{
			UrlFactory.downloaders.get(UrlFactory.downloaders.firstKey()).download();
		}
	}


	/**
	 * Leaves 120 dp of each row showing when it is swiped; if dip2px turns 120 dp into 360 px on a
	 * 1080 px wide screen, the offset is 720 px.
	 */
	private float computeOffsetLeft()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels - DensityUtils.dip2px(this, 120.0f);
	}


	/**
	 * Calls download on every Downloader in the map's iteration order, with no check of whether it
	 * is already running.
	 */
	final void startAllDownloads()
	{
		Iterator<Downloader> iter = UrlFactory.downloaders.values().iterator();

		while (iter.hasNext())
		{
			Downloader downloader = iter.next();
			downloader.download();
		}
	}


	/**
	 * Pauses every downloader that reports downloading. Returns getDownloaderInfo().getFileName() of the
	 * last one paused, or an empty string if none was running.
	 */
	final String pauseActiveDownload()
	{
		String name = "";
		Iterator<Downloader> iter = UrlFactory.downloaders.values().iterator();

		while (iter.hasNext())
		{
			Downloader downloader = iter.next();

			if (downloader.isDownloading())
			{
				name = downloader.getDownloaderInfo().getFileName();
				downloader.pause();
			}
		}

		return name;
	}


	@Override
	public void initViews()
	{
		listView = (SwipeListView) findViewById(R.id.home_download_content);
		loadingView = (LoadingView) findViewById(R.id.loading_reminder);
		parentLayout = (RelativeLayout) findViewById(R.id.home_download_frag_parent);
		emptyContainer = (LinearLayout) findViewById(R.id.download_container);
		deleteButton = (ImageView) findViewById(R.id.home_download_delete);
		returnButton = (ImageView) findViewById(R.id.download_return);
		statusBar = (LinearLayout)findViewById(R.id.status_bar);
	}


	@Override
	public void initListeners()
	{
		deleteButton.setOnClickListener(this);
		returnButton.setOnTouchListener(this);
		adapter = new DownloadListAdapter(this, entries, uiHandler, parentLayout);
		listView.setAdapter(adapter);
		// Computed once from the display width at this point, so a later width change keeps the
		// old offset.
		listView.setOffsetLeft(computeOffsetLeft());
		listView.setSwipeListViewListener(new DownloadSwipeListener(this));
		ApkFileUtil.initStatusBar(this, statusBar);
	}


	@Override
	public void initContentView()
	{
		setContentView(R.layout.home_download_frag_layout);
		workerThread = new HandlerThread(tag + "---EventThread", Process.THREAD_PRIORITY_BACKGROUND);
		workerThread.start();
		// Bound to the worker looper, so its messages run on that background thread, not the UI
		// thread.
		workerHandler = new DownloadWorkHandler(this, workerThread.getLooper());
	}


	public void loadData()
	{
		loadingView.show();
		emptyContainer.setVisibility(View.GONE);
		Runnable loadTask = new DownloadLoadRunnable(this);
		// Posted at the front of the queue, so the load runs before messages already waiting on
		// uiHandler.
		uiHandler.postAtFrontOfQueue(loadTask);
	}


	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.home_download_delete:
			// Each press flips the mode: the icon swaps between the finish and delete images, the
			// static isDeleting flag follows, and notifyDataSetChanged rebinds the visible rows.
			if (!inEditMode)
			{
				inEditMode = true;
				deleteButton.setImageResource(R.drawable.album_detail_download_finish);
				isDeleting = true;
				adapter.notifyDataSetChanged();
			}
			else
			{
				inEditMode = false;
				deleteButton.setImageResource(R.drawable.recentlyplay_btn_delete_style);
				isDeleting = false;
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Quitting ends the worker looper; messages still queued on workerHandler are dropped.
		workerThread.quit();

	}


	@Override
	public void onPause()
	{
		super.onPause();
		isVisible = false;

	}


	@Override
	public void onResume()
	{
		super.onResume();
		// Clears isPendingRefresh and isDeleting, restores the delete icon and reloads the list
		// each time the screen comes back.
		isPendingRefresh = false;
		isDeleting = false;
		deleteButton.setImageResource(R.drawable.recentlyplay_btn_delete_style);
		loadData();

	}


	@Override
	public void onStart()
	{
		super.onStart();
		// A new receiver is registered on every start and unregistered in onStop, which keeps the
		// pair balanced; unregistering a receiver that was never registered would throw.
		receiver = new DownloadVisibilityReceiver(this);
		IntentFilter filter = new IntentFilter("com.garlelio.song.mobile.beberhymes.frag.VisibilityController");
		registerReceiver(receiver, filter);

	}


	@Override
	public void onStop()
	{
		super.onStop();
		unregisterReceiver(receiver);
	}


	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean handled = false;

		if (v.getId() == R.id.download_return)
		{
			handled = true;
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				v.setAlpha(0.5f);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				finish();
			}
		}

		return handled;

	}


}

/*
 * Lists recommended apps. initListeners attaches AppRecommendAdapter over the recommendations
 * list, shows the loading view and calls loadRecommendations, which sends one GET with fixed
 * appType and dataFlag parameters. The response goes to AppRecommendResponseHandler, which is
 * built with this activity. An interstitial ad is scheduled with each request, and AdManager is
 * destroyed along with the activity.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.adapter.AppRecommendAdapter;
import com.garlelio.song.mobile.beberhymes.bean.AppRecommendBean;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.sun.fragment.ui.LoadingView;
import com.sun.pake.AdManager;
import com.sun.pake.Util;

import java.util.ArrayList;

public class AppRecommendationActivity extends BaseActivity implements View.OnTouchListener
{
	private ImageView backButton;
	private ListView listView;
	private final String tag = getClass().getSimpleName();
	AppRecommendAdapter adapter;
	ArrayList<AppRecommendBean> recommendations = new ArrayList<AppRecommendBean>();
	LoadingView loadingView;
	private LinearLayout statusBar;


	@Override
	public void initViews()
	{
		backButton = (ImageView) findViewById(R.id.app_recommend_return);
		listView = (ListView) findViewById(R.id.app_recommend_list);
		loadingView = (LoadingView) findViewById(R.id.loading_reminder);
		statusBar = (LinearLayout)findViewById(R.id.status_bar);
	}


	@Override
	public void initListeners()
	{
		backButton.setOnTouchListener(this);
		adapter = new AppRecommendAdapter(this, recommendations);
		listView.setAdapter(adapter);
		ApkFileUtil.initStatusBar(this, statusBar);
		loadingView.show();
		loadRecommendations();
	}


	@Override
	public void initContentView()
	{
		setContentView(R.layout.app_recommend_layout);
	}


	public void loadRecommendations()
	{
		AsyncHttpClient request = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Sent as query parameters on the GET request.
		params.put("appType", "ALL");
		params.put("dataFlag", "inapp");
		// Up to 3 retries, each with a 3000 ms timeout.
		request.setMaxRetriesAndTimeout(3, 3000);
		// The URL comes from Util.getRecommendUrl, using the application context rather than this
		// activity.
		request.get(Util.getRecommendUrl(BaseApplication.getAppContext()), params, new AppRecommendResponseHandler(this));
		AdManager.getInstance(this).scheduleInter(this);

	}


	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.app_recommend_return:
				finish();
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
	}


	/**
	 * Consumes events on the return image: a press dims it and the release finishes, so the
	 * matching onClick case is not reached by touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean handled = false;

		if (v.getId() == R.id.app_recommend_return)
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

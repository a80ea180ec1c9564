/*
 * Runs the splash screen. setLayout records the start time and SD-card state, marks first
 * installation, and starts restoring saved downloads on a background executor. It then schedules
 * LoadConfigTask on a Timer after 2000 ms and fetches config when the network is up. initListeners
 * requests the ad SDK URL and posts SplashJumpTask after 3000 ms. startDownload rebuilds a
 * download from its saved record.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.http.ApiClient;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.download.DownloadInfo;
import com.garlelio.song.mobile.beberhymes.enumeration.SDCardState;
import com.garlelio.song.mobile.beberhymes.listener.AppPreferences;
import com.garlelio.song.mobile.beberhymes.listener.ConfigLoader;
import com.garlelio.song.mobile.beberhymes.repository.ConfigFetcher;
import com.garlelio.song.mobile.beberhymes.repository.DownloadDao;
import com.garlelio.song.mobile.beberhymes.util.DownloadTask;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;
import com.sun.pake.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class SplashActivity extends BaseActivity {

	private Handler handler = new Handler();
	private Runnable runnable = new SplashJumpTask(this);
	private AsyncHttpClient httpClient;

	private ConfigLoader configLoader;// 配置加载

	private AppPreferences settingsStore;

	@Override
	public void initViews() {
	}

	@Override
	public void initListeners() {
		loadSplash();
	}

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_splash);
		UrlFactory.lastCheckTime = System.currentTimeMillis();
		httpClient = new AsyncHttpClient();

		if (StorageUtil.isSdCardMounted(this)) {
			UrlFactory.sdCardState = SDCardState.IN;
		} else {
			UrlFactory.sdCardState = SDCardState.OUT;
		}

		// 1.判断是否安装了
		settingsStore = new AppPreferences(preferences);
		if (settingsStore.isFirstInstallation()) {
			settingsStore.markFirstInstallation();
		}

		// 3.初始化 ConfigLoader
		configLoader = new ConfigFetcher();

		// 子线程任务
		TaskExecutor.getInstance().execute(new RestoreDownloadsTask(this));

		LoadConfigTask loadConfigTask = new LoadConfigTask(this);
		// The TimerTask runs on the Timer's own thread, not the main thread, about 2000 ms from
		// now.
		new Timer().schedule(loadConfigTask, 2000);

		if (isNetworkConnected()) {
			configLoader.loadConfig(this, new ConfigLoadCallback(this));
		}

	}

	/**
	 * 根据ID获取下载链接地址，比如视频下载地址
	 */
	private String getParam(int videoId, String key) {
		String url = null;
		ApiClient apiClient = new ApiClient(this.getApplicationContext());
		HashMap<String, String> videoParams = apiClient.getVideoInfo(String.valueOf(videoId));
		if (videoParams.get(key) != null) {
			url = videoParams.get(key);
		} else {
			url = "";
		}
		return url;
	}

	/**
	 * 根据ID启动下载任务
	 * @param videoId
	 */
	void startDownload(int videoId) {
		// Needs a network connection and at least one saved DownloadInfo. The last record supplies
		// the icon, the name and the total size (its end position), while the MP4 URL is fetched
		// again through getParam. The task is stored in UrlFactory.downloadTasks under videoId,
		// replacing any earlier task for that id.
		if (isNetworkConnected()) {
			VideoBean item = new VideoBean();

			List<DownloadInfo> infos = DownloadDao.getInstance(this).queryDownloadInfos(videoId);
			if (infos.size() > 0) {
				DownloadInfo loadInfo = infos.get(infos.size() - 1);
				item.setIconUrl(loadInfo.getIconUrl());
                Logger.log(SplashActivity.class, "图标位置:" + loadInfo.getIconUrl());
				item.setMp4Url(getParam(videoId, "online"));// 填写真实的MP4地址
				item.setName(loadInfo.getName());// 名称
				item.setTotalSize(loadInfo.getEndPos());// 大小
				item.setId(videoId);
				DownloadTask task = new DownloadTask(this, new DownloadProgressListener(this), item, preferences);
				task.execute();
				UrlFactory.downloadTasks.put(videoId, task);
			}
		}
	}

	/**
	 * 加载启动画面
	 */
	public void loadSplash() {
		httpClient.get(Util.buildAdSdkUrl(this), new ConfigResponseHandler(this));
		// The jump runs 3000 ms later unless onDestroy removes it first, so it does not fire after
		// the activity is destroyed.
		handler.postDelayed(runnable, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable);
	}
}

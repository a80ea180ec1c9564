/*
 * Runs the settings screen, where each switch stores a boolean in settingsStore and shows it as a
 * g3_on or g3_off icon. setLayout creates the store and the SD-card receiver. initListeners copies
 * the saved values onto the icons and prepares the rest-interval popup. onClick toggles a value by
 * inverting the stored flag. The receiver is registered in onResume and unregistered in onDestroy,
 * and the upgrade row downloads a new version through FileDownloadTask, reporting to
 * upgradeListener.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.StatFs;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.adapter.IntervalAdapter;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.listener.AppPreferences;
import com.garlelio.song.mobile.beberhymes.ui.RestIntervalPopup;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.garlelio.song.mobile.beberhymes.util.CacheCleaner;
import com.garlelio.song.mobile.beberhymes.util.DownloadListener;
import com.garlelio.song.mobile.beberhymes.util.FileDownloadTask;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;
import com.sun.pake.AdManager;
import com.sun.pake.Util;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnTouchListener {

	private final String className = getClass().getSimpleName();

	private ImageView returnIcon;

	/**
	 * Switch icons; each uses the g3_on and g3_off drawables for its two states.
	 */
	private ImageView threeGIcon;
	private ImageView autoLockIcon;
	private ImageView backgroundPlayIcon;

	/**
	 * Shows the chosen rest interval in minutes, or the no-time-limit text when the interval is 0.
	 */
	TextView restText;
	private ImageView savePathIcon;
	/**
	 * Made visible by refreshSdCardState when an SD card is mounted; otherwise its visibility is
	 * left as it is.
	 */
	RelativeLayout savePathRow;
	private RelativeLayout feedbackRow;
	private RelativeLayout appStarRow;
	private RelativeLayout cleanCacheRow;
	private RelativeLayout aboutRow;
	private RelativeLayout upgradeRow;
	private RelativeLayout layoutParent;
	private ImageView upgradeIcon;
	private LinearLayout statusBar;
	// 进度条
	LinearLayout percentBar;
	ProgressBar progressBar;
	TextView percentText;
	private TextView versionText;
	// 存储器
	AppPreferences settingsStore;
	// SDcard广播接收器
	private SdCardStateReceiver sdReceiver;
	private IntentFilter intentFilter;

	/**
	 * The save-path mapping is inverted: isSaveLocal false (SD card) shows g3_on and true shows
	 * g3_off, matching initListeners and the save-path click. Without a mounted card nothing
	 * changes.
	 */
	final void refreshSdCardState() {
		boolean exist = StorageUtil.isSdCardMounted(this);
		Logger.log(getClass(), "是否有SD卡:" + exist);
		if (exist) {// 存在SD卡
			savePathRow.setVisibility(View.VISIBLE);
			if (!settingsStore.isSaveLocal()) {// SD卡
				savePathIcon.setBackgroundResource(R.drawable.g3_on);
			} else {
				savePathIcon.setBackgroundResource(R.drawable.g3_off);
			}
		}
	}

	/**
	 * Rest intervals in minutes from a resource array; a value of 0 means no limit.
	 */
	int[] restIntervals;
	IntervalAdapter restAdapter;
	private AdapterView.OnItemClickListener restClickListener;
	RestIntervalPopup restPopup;

	@Override
	public void initViews() {
		returnIcon = (ImageView) findViewById(R.id.settings_return);
		threeGIcon = (ImageView) findViewById(R.id.setting_into_3g);
		autoLockIcon = (ImageView) findViewById(R.id.setting_into_auto_lock);
		backgroundPlayIcon = (ImageView) findViewById(R.id.setting_into_background_play);
		restText = (TextView) findViewById(R.id.setting_into_rest);
		savePathIcon = (ImageView) findViewById(R.id.setting_into_savepath);

		layoutParent = (RelativeLayout) findViewById(R.id.setting_layout_parent);

		savePathRow = (RelativeLayout) findViewById(R.id.setting_item_savepath);
		feedbackRow = (RelativeLayout) findViewById(R.id.setting_feedback);
		appStarRow = (RelativeLayout) findViewById(R.id.setting_appstar);
		cleanCacheRow = (RelativeLayout) findViewById(R.id.setting_cleancache);
		aboutRow = (RelativeLayout) findViewById(R.id.setting_aboutus);
		upgradeRow = (RelativeLayout) findViewById(R.id.setting_upgrade);
		upgradeIcon = (ImageView) findViewById(R.id.version_upgrade);

		percentBar = (LinearLayout) findViewById(R.id.percent_bar);
		progressBar = (ProgressBar) findViewById(R.id.progressbar_updown);
		percentText = (TextView) findViewById(R.id.percent);

		statusBar = (LinearLayout) findViewById(R.id.status_bar);

		versionText = (TextView) findViewById(R.id.version);
		versionText.setText(ApkFileUtil.getVersionName(this));
	}

	@Override
	public void initListeners() {
		// Loaded first because the adapter and the saved-index lookup below both read it.
		restIntervals = getResources().getIntArray(R.array.rest_time_interval);
		returnIcon.setOnTouchListener(this);
		restText.setOnClickListener(this);
		threeGIcon.setOnClickListener(this);
		autoLockIcon.setOnClickListener(this);
		backgroundPlayIcon.setOnClickListener(this);
		savePathIcon.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		appStarRow.setOnClickListener(this);
		cleanCacheRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		upgradeRow.setOnClickListener(this);

		refreshSdCardState();// 刷新sdcard状态
		if (settingsStore.is3gOn()) {
			threeGIcon.setBackgroundResource(R.drawable.g3_on);
		} else {
			threeGIcon.setBackgroundResource(R.drawable.g3_off);
		}

		if (!settingsStore.isAutoLock()) {
			autoLockIcon.setBackgroundResource(R.drawable.g3_off);
		} else {
			autoLockIcon.setBackgroundResource(R.drawable.g3_on);
		}

		if (!settingsStore.isBackgroundPlay()) {
			backgroundPlayIcon.setBackgroundResource(R.drawable.g3_off);
		} else {
			backgroundPlayIcon.setBackgroundResource(R.drawable.g3_on);
		}

		if (settingsStore.isSaveLocal()) {
			savePathIcon.setBackgroundResource(R.drawable.g3_off);
		} else {
			savePathIcon.setBackgroundResource(R.drawable.g3_on);
		}

		restAdapter = new IntervalAdapter(this, restIntervals);
		restClickListener = new TimeLimitItemClickListener(this);
		// The stored index defaults to 3 and indexes restIntervals directly, so it must lie within
		// the array. Example: if restIntervals[3] is 0 the label reads the no-limit text; if it is
		// 30 the label reads "30".
		int position = settingsStore.getRestIntervalIndex(3);
		int minute = restIntervals[position];
		if (minute == 0) {
			restText.setText(R.string.no_time_limit);
		} else {
			restText.setText(minute + "");
		}

		// The popup takes restAdapter and restClickListener, so both must be built before it.
		restPopup = new RestIntervalPopup(this, restClickListener, restAdapter);

		scheduleInterstitialAd();
		// 设置statusbar高度
		ApkFileUtil.applyStatusBarPadding(this, statusBar);
		// Push is switched off every time listeners are initialised.
		settingsStore.setPushOn(false);
	}

	/**
	 * Creates settingsStore and the SD-card receiver before initListeners and onResume use them.
	 * The receiver listens for the "com.garlelio.song.sdcard_state" action.
	 */
	@Override
	public void setLayout() {
		setContentView(R.layout.settings_layout);
		settingsStore = new AppPreferences(preferences);

		intentFilter = new IntentFilter("com.garlelio.song.sdcard_state");
		sdReceiver = new SdCardStateReceiver(this);
	}

	public void scheduleInterstitialAd() {
		// 移动轴
		AdManager.getInstance(this).scheduleInter(this);
	}

	/**
	 * 进行版本的检查
	 */
	public void checkUpgrade() {
		// Reads upgradeUrl (default empty) from shared preferences named after the package. It
		// derives the download URL, file name and local path from it, then starts a
		// FileDownloadTask whose progress goes to upgradeListener, a field set at construction.
		// Without a new version, only a toast is shown.
		if (ApkFileUtil.hasNewVersion(this)) {// 有新版本
			SharedPreferences prefs = getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);
			String upgradeUrl = prefs.getString("upgradeUrl", "");

			String downloadUrl = ApkFileUtil.resolveDownloadUrl(upgradeUrl);
			String name = ApkFileUtil.extractFileName(upgradeUrl);
			String localPath = ApkFileUtil.buildLocalPath(this, name);// 转为存储路径
			FileDownloadTask fileDownloader = new FileDownloadTask(this, downloadUrl, localPath);
			fileDownloader.setListener(upgradeListener);
			fileDownloader.execute();
		} else {
			Toast.makeText(this, "已经是最新版本了！", Toast.LENGTH_LONG).show();
		}
	}

	DownloadListener upgradeListener = new SettingDownloadListener(this);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Holds the new value of whichever switch is toggled.
		boolean isChecked = false;
		switch (v.getId()) {
		case R.id.setting_upgrade:// 检查版本
			// 添加网络状态检测
			boolean connected = Util.isNetworkAvailable(this);
			if (connected) {
				checkUpgrade();
			} else {
				Toast.makeText(this, "请检查你的网络连接！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.setting_cleancache:// 清理缓存
			CacheCleaner.clearAll(this);
			Toast.makeText(this, "清理结束", Toast.LENGTH_LONG).show();
			break;
		case R.id.settings_return:
			finish();
			break;
		case R.id.setting_into_rest:
			restPopup.show(layoutParent);
			break;
		case R.id.setting_aboutus:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.setting_appstar:// 跳转到market的评分页面
			try {
				// Opens the store page for this package; ActivityNotFoundException, raised when no
				// app handles the market scheme, becomes a toast.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.setting_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.setting_into_3g:
			// Each switch inverts its stored flag, sets the icon to match and saves. Example:
			// is3gOn true gives isChecked false, so the icon becomes g3_off and false is stored.
			isChecked = !settingsStore.is3gOn();
			if (!isChecked) {
				threeGIcon.setBackgroundResource(R.drawable.g3_off);
			} else {
				threeGIcon.setBackgroundResource(R.drawable.g3_on);
			}
			settingsStore.set3gOn(isChecked);// 设置是否只能在Wifi环境下联网
			break;
		case R.id.setting_into_background_play:
			isChecked = !settingsStore.isBackgroundPlay();
			if (!isChecked) {
				backgroundPlayIcon.setBackgroundResource(R.drawable.g3_off);
			} else {
				backgroundPlayIcon.setBackgroundResource(R.drawable.g3_on);
			}
			settingsStore.setBackgroundPlay(isChecked);
			break;
		case R.id.setting_into_auto_lock:
			isChecked = !settingsStore.isAutoLock();
			if (!isChecked) {
				autoLockIcon.setBackgroundResource(R.drawable.g3_off);
			} else {
				autoLockIcon.setBackgroundResource(R.drawable.g3_on);
			}
			settingsStore.setAutoLock(isChecked);
			break;
		case R.id.setting_into_savepath:// 存储位置
			// Here isChecked true means local storage and shows g3_off; false means SD card and
			// shows g3_on.
			isChecked = !settingsStore.isSaveLocal();
			if (!isChecked) {// SD卡
				savePathIcon.setBackgroundResource(R.drawable.g3_on);
			} else {
				savePathIcon.setBackgroundResource(R.drawable.g3_off);
			}

			String savePath = UrlFactory.getStorageDir(isChecked, this);
			// Splitting at "/bebe/BebeVideo/" keeps the part before it, so a path like
			// root/bebe/BebeVideo/x gives root as the directory StatFs examines.
			String[] sp = savePath.split("/bebe/BebeVideo/");

			File cacheFile = new File(sp[0]);

			String root = cacheFile.getPath();
			StatFs stat = new StatFs(root);
			long blockSize = stat.getBlockSize();
			long blockCount = stat.getBlockCount();
			long restBlockCount = stat.getAvailableBlocks();// 获得可用的块数量

			// Stored only after StatFs has read the path; an exception from StatFs skips this
			// line.
			settingsStore.setSaveLocal(isChecked);// 设置存储位置

			break;
		default:
			break;
		}
	}

	/**
	 * Unregisters the receiver registered in onResume and releases the ad manager.
	 */
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(sdReceiver);
		AdManager.getInstance(this).destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the receiver for the SD-card state action on each resume.
		registerReceiver(sdReceiver, intentFilter);
		// 有新版本才显示升级标识
		if (ApkFileUtil.hasNewVersion(this)) {
			upgradeIcon.setVisibility(View.VISIBLE);
		} else {
			upgradeIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Return icon: ACTION_DOWN dims it to half opacity and ACTION_UP finishes. True consumes that
	 * view's events; any other view gets false.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = true;
		switch (v.getId()) {
		case R.id.settings_return:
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

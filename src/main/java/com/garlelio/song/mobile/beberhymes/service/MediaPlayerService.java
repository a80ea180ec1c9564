/*
 * Bound service that plays a playlist of videos through an AudioPlayer. A client's Messenger
 * message hands over the playlist, start index and seek position. ServiceMessageHandler then loads
 * a downloaded file or starts UrlFetchTask, whose result reaches playUrl. PlaybackHandler,
 * PlayerCallback and the three broadcast receivers share this service's package-private fields and
 * the static UrlFactory.playIndex to move between tracks. Receivers are registered in onBind and
 * unregistered in onUnbind, so those two calls must alternate.
 */
package com.garlelio.song.mobile.beberhymes.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.telephony.TelephonyManager;

import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.util.AudioPlayer;
import com.garlelio.song.mobile.beberhymes.util.BackgroundNotification;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;

import java.util.List;

public class MediaPlayerService extends Service {
	private PlayToggleReceiver backgroundPlayReceiver;
	private IntentFilter backgroundPlayFilter;

	private NextReceiver nextReceiver;
	private IntentFilter nextFilter;

	private OpenReceiver openReceiver;
	private IntentFilter openFilter;

	private IntentFilter phoneStateFilter;

	private final int STATE_STOPPED = 0;
	private final int STATE_RUNNING = 1;

	private final Object lock = new Object();

	private final Messenger messenger = new Messenger(new ServiceMessageHandler(this));
	/**
	 * Written by PlayPrepareTask and PlayerCallback; NextReceiver only advances while this is idle
	 * or prepared.
	 */
	PlayerStatus playerStatus = PlayerStatus.PLAYER_IDLE;
	SharedPreferences preferences;
	DownloadResultDao downloadResults;
	AudioPlayer mediaPlayer;
	/**
	 * Replaced by each client message; the position in it is the static UrlFactory.playIndex.
	 */
	List<VideoBean> playlist;
	/**
	 * Start offset that PlayerCallback applies after the next prepare and then resets to 0.
	 */
	int seekPosition;

	/**
	 * Reached from UrlFetchTask, which fetchPlayUrl hands to TaskExecutor; the URL is loaded
	 * unless a connected mobile network meets a false "is_3g_on" preference.
	 */
	final void playUrl(String url) {
		if (isNetworkConnected()) {
			SharedPreferences shared = getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);
			boolean is3gOn = shared.getBoolean("is_3g_on", false);
			if (!is3gOn) {
				// 移动网络下未允许3G播放时不播放; the toast is shown on the main thread
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						CustomToast toast = new CustomToast(getApplicationContext());
						toast.setText("3G下不播放");
						toast.show();
					}
				});
				mediaPlayer.pause();
				return;
			} else {
				mediaPlayer.load(url);
			}
		} else {
			mediaPlayer.load(url);
		}
		// Reached only after a load, because the paused branch returns first.
		Logger.log(VideoViewPlayingActivity.class, "没有下载的,使用网络");
	}

	protected boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the mobile network is queried, so on Wi-Fi this returns false and playUrl loads
		// without reading the 3G preference.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null ? info.isConnected() : false;
	}

	/**
	 * Message 0 plays the track at UrlFactory.playIndex, and message 1 advances that index
	 * first. The handler is created during construction, so it runs on the thread that creates the
	 * service.
	 */
	Handler playHandler = new PlaybackHandler(this);

	final void schedulePlay() {
		playHandler.sendEmptyMessage(0);
	}

	final void fetchPlayUrl() {
		TaskExecutor.getInstance().execute(new UrlFetchTask(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.log(MediaPlayerService.class, "onBind");
		BackgroundNotification.getInstance().show(getApplicationContext());
		// Paired with the unregisterReceiver calls in onUnbind; the receivers and filters already
		// exist because onCreate runs before onBind.
		registerReceiver(backgroundPlayReceiver, backgroundPlayFilter);
		registerReceiver(nextReceiver, nextFilter);
		registerReceiver(openReceiver, openFilter);
		// Clients reach the service only through this Messenger, whose messages
		// ServiceMessageHandler handles.
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		Logger.log(MediaPlayerService.class, "onCreate");
		super.onCreate();
		downloadResults = DownloadResultDao.getInstance(getApplicationContext());
		preferences = getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);
		phoneStateFilter = new IntentFilter();
		phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		phoneStateFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);

		backgroundPlayFilter = new IntentFilter();
		backgroundPlayFilter.addAction("com.garlelio.song.backgroundplay");
		backgroundPlayReceiver = new PlayToggleReceiver(this);

		nextFilter = new IntentFilter();
		nextFilter.addAction("com.garlelio.song.backgroundnext");
		nextReceiver = new NextReceiver(this);

		openFilter = new IntentFilter();
		openFilter.addAction("com.garlelio.song.open");
		openReceiver = new OpenReceiver(this);
		// Prepare, completion and error events go to PlayerCallback, which records status and
		// chooses the next track.
		mediaPlayer = new AudioPlayer(getApplicationContext());
		mediaPlayer.setListener(new PlayerCallback(this));
	}

	@Override
	public void onDestroy() {
		Logger.log(MediaPlayerService.class, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.log(MediaPlayerService.class, "onStart");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.log(MediaPlayerService.class, "onUnbind");
		BackgroundNotification.getInstance().cancel();
		unregisterReceiver(backgroundPlayReceiver);
		unregisterReceiver(nextReceiver);
		unregisterReceiver(openReceiver);
		// Playback stops when clients unbind, after the notification is cancelled and the
		// receivers are removed.
		mediaPlayer.stop();
		return super.onUnbind(intent);
	}

}

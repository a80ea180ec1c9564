/*
 * Plays a list of videos full screen with BVideoView, with its own control bars, swipe volume, an
 * auto-lock screen, DLNA casting and optional background playback through MediaPlayerService.
 * initData builds videoList either from intent extras or, for a URI launch, from a signed search
 * request; initViews then finds views in the layout that initData set, and initEvents wires
 * listeners and audio. The current position lives in the static UrlFactory.playIndex, shared with
 * the helper classes this activity hands itself to. Player commands are empty messages to
 * playHandler on a background HandlerThread: 0 after startPlaybackOrFinish and in single mode, 1
 * from skipToPrevious, 2 from skipToNext and loop mode. Player callbacks update playerStatus, and
 * the lock object is notified whenever that status drops back to idle.
 */
package com.garlelio.song.mobile.beberhymes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Messenger;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.dlna.DLNAProviderFactory;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.garlelio.song.http.ApiClient;
import com.garlelio.song.http.config.HttpConfig;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;
import com.garlelio.song.mobile.bebeframework.util.DensityUtils;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.enumeration.PlayMode;
import com.garlelio.song.mobile.beberhymes.listener.AppPreferences;
import com.garlelio.song.mobile.beberhymes.repository.PlayRecordStore;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;
import com.garlelio.song.mobile.beberhymes.repository.VideoListFetcher;
import com.garlelio.song.mobile.beberhymes.service.MediaPlayerService;
import com.garlelio.song.mobile.beberhymes.ui.BebeCheckBox;
import com.garlelio.song.mobile.beberhymes.ui.SoundBar;
import com.garlelio.song.mobile.beberhymes.util.AudioPlayer;
import com.garlelio.song.mobile.beberhymes.util.BackgroundNotification;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;
import com.garlelio.song.mobile.beberhymes.util.UrlBuilder;
import com.sun.pake.AdManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

@SuppressLint("DefaultLocale")
public class VideoViewPlayingActivity extends BaseShareActivity implements
        BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnPreparedListener {

    /**
     * Static, so helper classes can reach the provider; it is set in initDlna, stopped in
     * onBackPressed and nulled in onDestroy, so it is only usable between those points.
     */
    public static IDLNAServiceProvider dlnaProvider = null;
    /**
     * Static copy of the "is_album_payed" extra, read in initData only when the activity was not
     * opened from a URI.
     */
    public static boolean albumPayed = false;
    private final String tag = "VideoViewPlayingActivity";
    boolean resumeFlag;
    boolean playReady;
    BVideoView videoView;
    int screenHeight;
    RelativeLayout topControlBar, tControlBar;
    RelativeLayout fullStopBar, playGuideBar;
    ImageButton playButton;
    boolean exiting, paused, sharing;
    private ImageButton preButton, nextButton;
    private RelativeLayout aControlBar;
    private ImageButton downloadButton;
    private ImageView backButton;
    SeekBar progressBar;
    TextView currentTimeView, totalTimeView, videoNameView;
    SoundBar soundBar;
    private View touchView;
    /**
     * The same key and secret pair goes to the DLNA provider in initDlna and to BVideoView.setAKSK
     * in initEvents.
     */
    private String dlnaKey = "YOUR_DLNA_ACCESS_KEY";
    private String dlnaSecret = "YOUR_DLNA_SECRET_KEY";

    BebeCheckBox collectBox;
    private BebeCheckBox listBox;
    LinearLayout listControlBar;
    ListView playListView;
    private AudioManager audioManager;
    private int maxVolume;
    ImageView lockButton;
    private GestureDetector gestureDetector;
    /**
     * Monitor used by onCompletion and onError to set playerStatus to idle and wake one thread
     * waiting on it.
     */
    final Object lock = new Object();

    ImageView loopView;
    VideoCollectStore collectStore;
    private PlayRecordStore playRecordStore;
    DownloadResultDao downloadResultDao;
    ArrayList<VideoBean> videoList;
    private TelephonyManager telephonyManager;
    private HandlerThread eventThread;
    Handler uiHandler = new PlayerHandler(this);
    Handler mainHandler = new PlayerMessageHandler(this);
    Messenger messenger;
    PlaybackHandler playHandler;
    Handler mediaHandler = new PlayPauseHandler(this);
    /**
     * Set by skipToNext and skipToPrevious after they stop playback, so the next onCompletion does
     * not auto-advance; onCompletion then clears it.
     */
    boolean pendingSeek = false;
    private boolean skipCompletion = false;
    private boolean firstError = true;
    boolean userPaused, stopped;
    boolean inCall, serviceBound;
    Intent serviceIntent;
    private PowerManager.WakeLock wakeLock;
    boolean finishing = true, screenLocked = false, skippingBack = false;
    boolean locked;
    private boolean showHints = true;
    ServiceConnection serviceConnection = new MessengerConnection(this);
    /**
     * currentVolume tracks the DLNA volume on a 0 to 100 scale, starting at -1 until changed.
     */
    int currentVolume = -1, lastPosition;
    Handler hideHandler = new ControlsHideHandler(this);
    private boolean keepPlaying, fromDownloads, fromIntent;
    int resumePosition = 0;
    private boolean autoLockEnabled;
    Handler lockHandler = new LockHandler(this);
    String onlineUrl;

    PlayerStatus playerStatus = PlayerStatus.PLAYER_IDLE;
    int restIntervalMinutes;
    ImageView animUnlockView, lockStateView;
    /**
     * System music volume captured at the start of a swipe; -1 means "not captured yet", and
     * resetVolumeOffset puts it back to -1 on ACTION_UP.
     */
    private int savedVolume = -1;
    long touchDownTime;
    private final int playDelay = 1;
    AppPreferences settingsStore;
    PhoneStateListener phoneListener = new CallStateListener(this);

    final void loadCurrentVideo() {
        // The index to play is read from UrlFactory.playIndex, so callers set it before calling.
        TaskExecutor.getInstance().execute(new OnlineMediaUriTask(this));
    }

    /**
     * Static pass-throughs let the listener and task classes call these instance methods.
     */
    static String fetchVideoAttribute(VideoViewPlayingActivity activity, int position, String key) {
        return activity.fetchVideoAttribute(position, key);
    }

    static String loadVideoAttribute(VideoViewPlayingActivity activity, int videoIndex, String key) {
        return activity.loadVideoAttribute(videoIndex, key);
    }

    static String seekPositionFor(VideoViewPlayingActivity activity, int time) {
        return activity.formatTime(time);
    }

    static void setTimeText(VideoViewPlayingActivity activity, TextView textHolder, int totalSeconds) {
        activity.setTimeText(textHolder, totalSeconds);
    }

    /**
     * Blocking API call keyed by the id of the video at position; a missing key gives an empty
     * string. Unlike loadVideoAttribute, exceptions are not caught here.
     */
    String fetchVideoAttribute(int position, String key) {
        ApiClient bebeApi = new ApiClient(getApplicationContext());
        String id = String.valueOf(videoList.get(position).getId());
        HashMap<String, String> apiResult = bebeApi.getVideoInfo(id);
        return apiResult.get(key) != null ? apiResult.get(key) : "";
    }

    // MD5 over keyword, playlist id, salt and the time rounded to the nearest half hour
    private String computeSignature(String keyword, String playlistId) {
        // Every time field is shifted to a half-hour boundary before hashing, so both sides
        // compute the same signature inside the same window.
        String signature = keyword + playlistId + "YOUR_SIGNATURE_SALT";
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        // Examples: 14:07 becomes 14:00, 14:29 becomes 14:30, and 14:50 becomes 15:00 because the
        // hour is added; Calendar carries 23:50 over to 00:00 of the next day.
        if (minute >= 0 && minute < 15)
            minute = 0;
        else if (minute >= 15 && minute < 45)
            minute = 30;
        else {
            // minute的范围可能只有0和30.
            minute = 0;
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        calendar.set(Calendar.MINUTE, minute);
        // Seconds are not in the pattern, so only the rounded minute affects the hash.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        signature += sdf.format(calendar.getTime());
        StringBuffer sb = new StringBuffer();
        try {
            // Each digest byte becomes two lowercase hex digits, giving a 32-character string. If
            // hashing fails, the exception is printed and an empty string is returned.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] temp = md.digest(signature.getBytes("utf-8"));
            for (int i = 0; i < temp.length; i++) {
                sb.append(String.format("%02x", temp[i]));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private void loadPreviousVideo() {
        // Same start as loadCurrentVideo, but through OnlineMediaUriLoader; prevVideo calls this
        // after stepping the index back.
        TaskExecutor.getInstance().execute(new OnlineMediaUriLoader(this));
    }

    private void resetVolumeOffset() {
        savedVolume = -1;
    }

    void sendPlayMessage(int what) {
        playHandler.sendEmptyMessage(0);
    }

    private void fadeView(View view, long duration, float from, float to) {
        AlphaAnimation fadeAnim = new AlphaAnimation(from, to);
        fadeAnim.setDuration(duration);
        // A deceleration factor of 4 makes most of the fade happen early in the duration.
        fadeAnim.setInterpolator(new DecelerateInterpolator(4));
        view.startAnimation(fadeAnim);
    }

    void setTimeText(TextView textHolder, int totalSeconds) {
        // For example, 3725 seconds gives 1 h, 2 min, 5 s and shows "01:02:05"; 125 seconds has no
        // hours and shows "02:05".
        int hours = totalSeconds / 3600, minutes = (totalSeconds % 3600) / 60, seconds = totalSeconds % 60;
        String display = "";
        if (hours != 0) {
            display = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            display = String.format("%02d:%02d", minutes, seconds);
        }
        textHolder.setText(display);
    }

    private String formatTime(int time) {
        // Always three fields, so 125 gives "00:02:05", unlike setTimeText, which drops the hours.
        int hours = time / 3600, minutes = (time % 3600) / 60, seconds = time % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    private String loadVideoAttribute(int videoIndex, String key) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // The HTTP switch and the cache-file mode are global settings, fixed before each
            // request; with no UrlFactory.config, caching is off.
            HttpConfig.setEnabled(true);
            if (UrlFactory.config == null) {
                ApiClient.setCacheFile(false);
            } else {
                ApiClient.setCacheFile(UrlFactory.config.isCacheFile());
            }
            ApiClient bebeApi = new ApiClient(getApplicationContext());
            String id = String.valueOf(videoList.get(videoIndex).getId());
            HashMap<String, String> apiResult = bebeApi.getVideoInfo(id);
            return apiResult.get(key) != null ? apiResult.get(key) : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    boolean handleNetworkWarning(boolean isOnline) {
        boolean result = false;
        // updatePlayState passes whether the current video is in downloads, so message 1103 goes
        // out only on a mobile network, with the 3G setting off, for a video not stored locally.
        if (isMobileNetwork() && !settingsStore.is3gOn() && !isOnline) {
            mainHandler.sendEmptyMessage(1103);
            result = true;
        }
        return result;
    }

    void adjustVolume(float factor) {
        // 当成全屏的时候调节系统的媒体音量
        if (isVideoVisible()) {
            // The base volume is captured once per swipe; later calls in the same swipe add the
            // factor to that base instead of compounding.
            if (savedVolume == -1) {
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (savedVolume < 0)
                    savedVolume = 0;
            }
        } else {
            // 调节DLNA的音量
            Logger.log(VideoViewPlayingActivity.class, "当前" + currentVolume);
            // When casting, each call moves the DLNA volume by ten times the factor, clamped to 0
            // to 100: at 50 with factor 0.3 it becomes 53; at 5 with factor -0.8 it becomes -3,
            // then 0.
            int step = 10;
            int tempVolume = (currentVolume + (int) (step * factor));
            if (tempVolume <= 100) {
                if (tempVolume < 0) {
                    tempVolume = 0;
                }
            } else {
                tempVolume = 100;
            }
            Logger.log(VideoViewPlayingActivity.class, "调节音量" + tempVolume);
            currentVolume = tempVolume;
            dlnaProvider.setVolume(tempVolume);
        }
        // 无论是哪种投屏,都要调节System Media音量
        int tempVolume = savedVolume + (int) (maxVolume * factor);
        if (tempVolume > maxVolume)
            tempVolume = maxVolume;
        else if (tempVolume < 0)
            tempVolume = 0;
        // Flag 0 changes the volume without the system volume UI; soundBar.refresh redraws the
        // in-app bar instead.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);
        soundBar.refresh();
    }

    final void hideControlBars() {
        dismissView(topControlBar);
        dismissView(tControlBar);
        topControlBar.setVisibility(View.GONE);
        tControlBar.setVisibility(View.GONE);
        // The bottom bar holds the banner added in initViews, so it shows whenever the top
        // controls are hidden.
        aControlBar.setVisibility(View.VISIBLE);
        scheduleAutoLock();
    }

    private int getDensityDpi() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    private void initDlna() {
        dlnaProvider = DLNAProviderFactory.getProviderInstance(this);
        dlnaProvider.initialize(dlnaKey, dlnaSecret);
        dlnaProvider.addEventListener(new PlaybackListener(this));
        dlnaProvider.addActionCallBack(new PlayerEventListener(this));
        dlnaProvider.enableDLNA();
    }

    final void scheduleAutoLock() {
        // Message 1000 is posted 3 s later only while playing or preparing, with auto-lock on and
        // no dialog shown; showControls(true) and touches remove it, which restarts the countdown.
        if ((videoView.isPlaying() || playerStatus == PlayerStatus.PLAYER_PREPARING)
                && autoLockEnabled && !DialogUtil.dialogShown)
            lockHandler.sendEmptyMessageDelayed(1000, 3000L);
    }

    final void updatePlayState() {
        // The static pausedByUser flag wins: the activity then shows the play icon and the stop
        // overlay instead of starting playback.
        if (UrlFactory.pausedByUser) {
            playButton.setBackgroundResource(R.drawable.play_btn_style);
            fullStopBar.setVisibility(View.VISIBLE);
            handleNetworkWarning(downloadResultDao.exists(videoList.get(UrlFactory.playIndex)));
        } else {
            if (!userPaused) {
                playButton.setBackgroundResource(R.drawable.pause_btn_style);
                fullStopBar.setVisibility(View.GONE);
                startPlaybackOrFinish();
            }
        }
    }

    final void startPlaybackOrFinish() {
        // The wake lock is taken again here because onPause releases it.
        if (wakeLock != null && !wakeLock.isHeld())
            wakeLock.acquire();
        // An index past the end, such as 0 on an empty list, closes the activity instead of
        // queueing playback.
        if (UrlFactory.playIndex >= videoList.size()) {
            finish();
            return;
        }
        playHandler.sendEmptyMessage(0);
    }

    final void skipToNext() {
        if (fullStopBar.getVisibility() == View.VISIBLE) {
            fullStopBar.setVisibility(View.GONE);
            playButton.setBackgroundResource(R.drawable.pause_btn_style);
        }
        // Records the direction of the last skip for code that reads skippingBack.
        skippingBack = false;
        // Skips only act once the current video is prepared, so taps while loading are ignored.
        // Queued 0 messages are dropped so an older replay request cannot run after the skip.
        if (playerStatus == PlayerStatus.PLAYER_PREPARED) {
            if (playerStatus != PlayerStatus.PLAYER_IDLE) {
                videoView.stopPlayback();
                if (playHandler.hasMessages(0)) {
                    playHandler.removeMessages(0);
                }
                playHandler.sendEmptyMessage(2);
                // stopPlayback may lead to an onCompletion callback; this flag keeps that callback
                // from starting another auto-advance.
                pendingSeek = true;
            }
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    final void nextVideo() {

        // Wraps forward: with 5 videos, index 4 becomes 5 and then 0.
        UrlFactory.playIndex++;
        if (UrlFactory.playIndex == videoList.size()) {
            UrlFactory.playIndex = 0;
        }
        loadCurrentVideo();
    }

    final void prevVideo() {

        // Wraps backward: index 0 becomes -1 and then the last index, 4 for a 5-item list.
        UrlFactory.playIndex--;
        if (UrlFactory.playIndex < 0) {
            UrlFactory.playIndex = videoList.size() - 1;
        }
        loadPreviousVideo();
    }

    final boolean isVideoVisible() {
        // The video view being visible is how the code tells local playback from casting, in
        // adjustVolume and onCompletion.
        return videoView.getVisibility() == View.VISIBLE;
    }

    final void skipToPrevious() {
        if (fullStopBar.getVisibility() == View.VISIBLE) {
            fullStopBar.setVisibility(View.GONE);
            playButton.setBackgroundResource(R.drawable.pause_btn_style);
        }
        skippingBack = true;
        if (playerStatus == PlayerStatus.PLAYER_PREPARED) {
            if (playerStatus != PlayerStatus.PLAYER_IDLE) {
                videoView.stopPlayback();
                if (playHandler.hasMessages(0)) {
                    playHandler.removeMessages(0);
                }
                playHandler.sendEmptyMessage(1);
                pendingSeek = true;
            }
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    private void bindListeners() {
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        preButton.setOnClickListener(new PreviousClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        backButton.setOnClickListener(new StopClickListener(this));
        collectBox.setOnClickListener(new CollectClickListener(this));
        touchView.setOnTouchListener(new PlayerTouchListener(this));
        listBox.setOnCheckedChangeListener(new SlideViewListener(this));
        playListView.setOnItemClickListener(new PlaylistItemClickListener(this));
        loopView.setOnClickListener(new PlayModeClickListener(this));
        lockButton.setOnClickListener(new LockButtonClickListener(this));
    }

    final void startFirstAutoLock() {
        // Runs the auto-lock countdown only once per activity, because showHints is cleared on the
        // first call.
        if (showHints && autoLockEnabled) {
            showHints = false;
            if (playerStatus == PlayerStatus.PLAYER_PREPARED) {
                scheduleAutoLock();
            }
        }
    }

    final void notifyLockHandler() {
        lockHandler.sendEmptyMessage(1001);
    }

    public BitmapDrawable getScaledDrawable(Context context, int resId, int width, int height) {
        // The bitmap is decoded at full size, scaled with filtering, then tagged with the
        // display's dpi so the drawable is not scaled again when drawn.
        BitmapDrawable drawable = new BitmapDrawable(Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(context.getResources(), resId), width, height, true));
        drawable.setTargetDensity(getDensityDpi());
        return drawable;
    }

    @Override
    public void initViews() {
        playButton = (ImageButton) findViewById(R.id.play_btn);
        preButton = (ImageButton) findViewById(R.id.pre_btn);
        nextButton = (ImageButton) findViewById(R.id.next_btn);
        topControlBar = (RelativeLayout) findViewById(R.id.controlbar);
        tControlBar = (RelativeLayout) findViewById(R.id.tcontrolbar);
        aControlBar = (RelativeLayout) findViewById(R.id.acontrolbar);
        downloadButton = (ImageButton) findViewById(R.id.download);
        // A URI launch plays search results, so the download button is hidden while keeping its
        // layout space.
        if (fromIntent) {
            downloadButton.setVisibility(View.INVISIBLE);
        }
        backButton = (ImageView) findViewById(R.id.back);
        progressBar = (SeekBar) findViewById(R.id.media_progress);
        // The 15 dp seek thumb is converted to pixels, so it keeps the same physical size on every
        // density.
        int thumbSize = DensityUtils.dip2px(this, 15.0F);
        progressBar.setThumb(getScaledDrawable(this, R.drawable.play_progressbar_point_copy, thumbSize, thumbSize));
        totalTimeView = (TextView) findViewById(R.id.time_total);
        currentTimeView = (TextView) findViewById(R.id.time_current);
        collectBox = (BebeCheckBox) findViewById(R.id.collect);
        videoNameView = (TextView) findViewById(R.id.video_name);
        soundBar = (SoundBar) findViewById(R.id.sound);
        touchView = findViewById(R.id.touchview);
        listBox = (BebeCheckBox) findViewById(R.id.list);
        listControlBar = (LinearLayout) findViewById(R.id.list_controlbar);
        playListView = (ListView) findViewById(R.id.play_list);
        loopView = (ImageView) findViewById(R.id.loop);
        lockButton = (ImageView) findViewById(R.id.lock);
        lockStateView = (ImageView) findViewById(R.id.lock_state);
        animUnlockView = (ImageView) findViewById(R.id.anim_unlock);
        playGuideBar = (RelativeLayout) findViewById(R.id.play_guide);
        fullStopBar = (RelativeLayout) findViewById(R.id.play_fullstop);
        // The play mode is reset to loop on every launch, and the loop icon is set from that mode.
        UrlFactory.playMode = PlayMode.LOOPMODE;
        AdManager.getInstance(this).showBanner(aControlBar);
        // The banner is attached first and then hidden, so it only appears when hideControlBars or
        // showControls(false) makes the bar visible.
        aControlBar.setVisibility(View.INVISIBLE);
        loopView.setBackgroundResource(UrlFactory.playMode.getIconResources());
        videoView = (BVideoView) findViewById(R.id.video_view);
    }

    public void fadeOut(View view, long duration) {
        fadeView(view, duration, 1.0F, 0.0F);
    }

    public void showControls(boolean show) {
        if (show) {
            aControlBar.setVisibility(View.INVISIBLE);
            topControlBar.setVisibility(View.VISIBLE);
            tControlBar.setVisibility(View.VISIBLE);
            lockHandler.removeMessages(1000);
        } else {
            topControlBar.setVisibility(View.INVISIBLE);
            tControlBar.setVisibility(View.INVISIBLE);
            aControlBar.setVisibility(View.VISIBLE);
            listControlBar.setVisibility(View.INVISIBLE);
            listBox.setChecked(false);
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        bindListeners();
        BVideoView.setAKSK(dlnaKey, dlnaSecret);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setDecodeMode(1);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // maxVolume is the top of the range adjustVolume scales against; audioManager must be set
        // here before any key or swipe volume change.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
    }

    public void fadeIn(View view, long duration) {
        fadeView(view, duration, 0.0F, 1.0F);
    }

    public void dismissView(View view) {
        fadeOut(view, 1000L);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        // Any key shows the controls, unless the screen lock is on.
        if (!screenLocked) {
            showControls(true);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys are consumed on both press and release, because handled stays true,
                // but the volume changes only on ACTION_DOWN; the controls then hide 5 s after the
                // last press.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    break;
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                soundBar.refresh();
                hideHandler.removeMessages(1);
                hideHandler.sendEmptyMessageDelayed(1, 5000L);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    break;
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                soundBar.refresh();
                hideHandler.removeMessages(1);
                hideHandler.sendEmptyMessageDelayed(1, 5000L);
                break;
            default:
                handled = super.dispatchKeyEvent(event);
                break;
        }
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = true;
        // Every touch pushes the hide timeout back to 5 s, even in the top and bottom sixths.
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, 5000L);
        // Only the middle part of the screen feeds the gesture detector
        if (event.getY() > screenHeight / 6 && event.getY() < screenHeight / 6 * 5) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lockHandler.removeMessages(1000);
                scheduleAutoLock();
            }
            // While the playlist panel is open, the gesture detector is skipped; otherwise, events
            // the detector consumes never reach the child views.
            if (listControlBar.getVisibility() == View.VISIBLE || !gestureDetector.onTouchEvent(event)) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // The end of a touch clears the captured base volume, so the next swipe
                        // starts from the current system volume.
                        resetVolumeOffset();
                        break;
                    default:
                        break;
                }
                handled = super.dispatchTouchEvent(event);
            }
        } else {
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    @Override
    public void initData() {
        // requestWindowFeature must come before setContentView, and initViews depends on the
        // layout set here.
        initDlna();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.controllerplaying);
        settingsStore = new AppPreferences(preferences);
        if (intent.getData() != null) {
            fromIntent = true;
            Uri data = intent.getData();
            Logger.log(VideoViewPlayingActivity.class, "Intent:" + data);
            String url = data.getQueryParameter("url");
            String packageId = data.getQueryParameter("package_id");
            String keyword = data.getQueryParameter("keyword");
            String version = data.getQueryParameter("version");
            String playlistId = data.getQueryParameter("playlist_id");
            String itemId = data.getQueryParameter("itemid");
            Logger.log(VideoViewPlayingActivity.class, "应用内搜索返回列表接口------");
            Logger.log(VideoViewPlayingActivity.class, "url：" + url);
            Logger.log(VideoViewPlayingActivity.class, "package_id：" + packageId);
            Logger.log(VideoViewPlayingActivity.class, "keyword：" + keyword);
            Logger.log(VideoViewPlayingActivity.class, "version：" + version);
            Logger.log(VideoViewPlayingActivity.class, "playlist_id：" + playlistId);
            Logger.log(VideoViewPlayingActivity.class, "---------------------------");
            // The URI's query values fill placeholders in the given URL template, asking for page
            // 1 with up to 1000 items, plus the time-based signature.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("{package_id}", packageId);
            params.put("{playlist_id}", playlistId);
            params.put("{keyword}", keyword);
            params.put("{version}", version);
            params.put("{current-page}", "1");
            params.put("{items-per-page}", "1000");
            params.put("{signature}", computeSignature(keyword, playlistId));
            String requestUrl = UrlBuilder.build(url, params);
            Logger.log(VideoViewPlayingActivity.class, "参数：" + params);
            Logger.log(VideoViewPlayingActivity.class, "生成链接：" + requestUrl);
            // The list loads asynchronously, and VideoListLoadCallback gets the itemid so it can
            // choose the item to play.
            new VideoListFetcher().searchVideos(requestUrl, new VideoListLoadCallback(this, itemId));
        }
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        serviceIntent = new Intent(this, MediaPlayerService.class);
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "VideoViewPlayingActivity");
        if (!fromIntent) {
            // A normal launch reads the playlist, the download origin, the album flag and the
            // start index from the extras; the start index goes into the shared static
            // UrlFactory.playIndex.
            videoList = (ArrayList<VideoBean>) intent.getExtras().getSerializable("playlist");
            fromDownloads = intent.getExtras().getBoolean("is_from_downloads", false);
            albumPayed = intent.getExtras().getBoolean("is_album_payed", false);
            UrlFactory.playIndex = intent.getExtras().getInt("playpoint", 0);
            Logger.log(VideoViewPlayingActivity.class, "当前播放指针:" + UrlFactory.playIndex);
        }
        collectStore = new VideoCollectStore();
        playRecordStore = new PlayRecordStore();
        downloadResultDao = DownloadResultDao.getInstance(this);
        // playHandler runs on this thread, at priority 10, so player commands stay off the UI
        // thread; onDestroy quits it.
        eventThread = new HandlerThread("event handler thread", 10);
        eventThread.start();
        playHandler = new PlaybackHandler(this, eventThread.getLooper());
        // The stored index, 3 if none is stored, selects an entry from the rest_time_interval
        // resource array.
        restIntervalMinutes = getResources().getIntArray(R.array.rest_time_interval)[settingsStore.getRestIntervalIndex(3)];
        autoLockEnabled = settingsStore.isAutoLock();
        Logger.log(VideoViewPlayingActivity.class, "自动锁屏时间：" + restIntervalMinutes + "分钟");
        // dispatchTouchEvent uses this height for the gesture band; it is read once, so it is not
        // updated on rotation.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    public boolean isCollected() {
        return collectStore.exists(this, videoList.get(UrlFactory.playIndex));
    }

    protected void restorePlayState() {
        // A position left in AudioPlayer.playPosition by background playback becomes the resume
        // point; 0 is treated as "none".
        if (AudioPlayer.playPosition != 0) {
            resumePosition = AudioPlayer.playPosition;
        }
        // Called from onStart, so coming back to the activity runs ServiceUnbinder when background
        // play is enabled; onUserLeaveHint runs the matching ServiceBinder.
        if (settingsStore.isBackgroundPlay()) {
            TaskExecutor.getInstance().execute(new ServiceUnbinder(this));
        }
    }

    public void showLockState() {
        // Only acts while the indicator is hidden, so repeated calls within the second it is shown
        // do nothing. The Timer task runs on the Timer's own thread after 1 s.
        if (lockStateView.getVisibility() == View.INVISIBLE || lockStateView.getVisibility() == View.GONE) {
            lockStateView.setVisibility(View.VISIBLE);
            fadeIn(lockStateView, 500L);
            new Timer().schedule(new LockStateHideTask(this), 1000L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a share clears the flags that kept onUserLeaveHint and onPause from
        // stopping or backgrounding playback.
        keepPlaying = false;
        sharing = false;
        Logger.log(VideoViewPlayingActivity.class, "分享返回:" + requestCode + "::" + resultCode);
    }

    @Override
    public void onBackPressed() {
        // exiting makes later onCompletion callbacks do nothing. Resetting resumePosition and
        // pausedByUser means the next open starts from the beginning and does not start paused.
        finishing = true;
        exiting = true;
        stopped = true;
        resumePosition = 0;
        UrlFactory.pausedByUser = false;
        dlnaProvider.stop();
        super.onBackPressed();
    }

    @Override
    public void onCompletion() {
        // Ignored while casting, when the video view is hidden, and during exit.
        if (isVideoVisible() && !exiting) {
            synchronized (lock) {
                playerStatus = PlayerStatus.PLAYER_IDLE;
                lock.notify();
            }
            // Message 11 is posted by onPrepared and removed on completion, error and destroy.
            mainHandler.removeMessages(11);
            if (!paused && !pendingSeek) {
                // skipCompletion swallows exactly one completion and is then cleared.
                if (skipCompletion) {
                    skipCompletion = false;
                } else {
                    Logger.log(VideoViewPlayingActivity.class, "完全播放完,播放下一首");
                    switch (UrlFactory.playMode) {
                        case LOOPMODE:
                            playHandler.sendEmptyMessage(2);
                            break;
                        case SINGLEMODE:
                            playHandler.sendEmptyMessage(0);
                            break;
                        case RANDOMMODE:
                            // Random mode can pick the same index again. The "online" lookup is a
                            // blocking network call on this callback's thread, done before message
                            // 0 is queued.
                            UrlFactory.playIndex = new Random().nextInt(videoList.size());
                            onlineUrl = loadVideoAttribute(UrlFactory.playIndex, "online");
                            playHandler.sendEmptyMessage(0);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Cleared even when the skip branch did nothing, so the flag applies to one completion
            // only.
            pendingSeek = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops any player commands still queued for playHandler.
        eventThread.quit();
        imageLoader.clearMemoryCache();
        hideHandler.removeMessages(1);
        // The static provider is cleared after DLNA is disabled, so any later use of it fails.
        dlnaProvider.disableDLNA();
        dlnaProvider = null;
        mainHandler.removeMessages(11);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
        BackgroundNotification.getInstance().cancel();
    }

    @Override
    public boolean onError(int what, int extra) {
        // Four specific extra codes count as recoverable: the status becomes idle and
        // PlaybackTimerTask retries after 1 s on a Timer thread.
        switch (extra) {
            case -1010:
            case -1007:
            case -1004:
            case -110:
                synchronized (lock) {
                    playerStatus = PlayerStatus.PLAYER_IDLE;
                    lock.notify();
                }
                mainHandler.removeMessages(11);
                new Timer().schedule(new PlaybackTimerTask(this), 1000L);
                break;
            default:
                // Other errors show message 1102 at most once per activity, and only if
                // UrlFactory.errorTipPending is set; that shared flag is cleared so the tip is not
                // repeated.
                if (firstError) {
                    if (UrlFactory.errorTipPending) {
                        mainHandler.sendEmptyMessage(1102);
                        UrlFactory.errorTipPending = false;
                    }
                    firstError = false;
                }
                break;
        }
        // Returns true for every error, including those that only log nothing.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock.isHeld())
            wakeLock.release();
        // Clearing fromIntent makes the next onResume go through updatePlayState, even after a URI
        // launch.
        fromIntent = false;
        paused = true;
        if (userPaused) {
            resumeFlag = true;
        }
        resumePosition = videoView.getCurrentPosition();
        // Playback is stopped on pause unless keepPlaying is set; the position saved just before
        // lets it resume later.
        if ((playerStatus == PlayerStatus.PLAYER_PREPARED || playerStatus == PlayerStatus.PLAYER_PREPARING)
                && !keepPlaying) {
            resumePosition = videoView.getCurrentPosition();
            videoView.stopPlayback();
        }
    }

    @Override
    public void onPrepared() {
        // If the controls are showing, their 5 s hide timeout restarts when the video becomes
        // ready.
        if (tControlBar.getVisibility() == View.VISIBLE) {
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, 5000L);
        }
        playerStatus = PlayerStatus.PLAYER_PREPARED;
        mainHandler.sendEmptyMessage(11);
        // The play record is saved for the current index each time a video is prepared, including
        // replays.
        playRecordStore.saveVideo(this, videoList.get(UrlFactory.playIndex));
        // Reach the MediaPlayer wrapped inside BVideoView through reflection
        try {
            // Goes three levels deep: first a field of BVideoView with one named type, then a
            // field of that object with a second named type, then its android.media.MediaPlayer
            // field, stored in the shared static UrlFactory.mediaPlayer.
            Field[] viewFields = BVideoView.class.getDeclaredFields();
            for (int i = 0; i < viewFields.length; i++) {
                Field viewField = viewFields[i];
                viewField.setAccessible(true);
                if ("class com.baidu.cyberplayer.core.d".equals(viewField.getType().toString())) {
                    Object engine = viewField.get(videoView);
                    Field[] engineFields = viewField.getType().getDeclaredFields();
                    for (int j = 0; j < engineFields.length; j++) {
                        Field engineField = engineFields[j];
                        engineField.setAccessible(true);
                        if ("class com.baidu.cyberplayer.core.c".equals(engineField.getType().toString())) {
                            Object core = engineField.get(engine);
                            Field[] coreFields = engineField.getType().getDeclaredFields();
                            for (int k = 0; k < coreFields.length; k++) {
                                Field coreField = coreFields[k];
                                coreField.setAccessible(true);
                                if ("class android.media.MediaPlayer".equals(coreField.getType().toString())) {
                                    UrlFactory.mediaPlayer = (MediaPlayer) coreField.get(core);
                                    return;
                                }
                            }
                            // The search stops at the first matching field on each level, so if a
                            // deeper level has no match, UrlFactory.mediaPlayer keeps its previous
                            // value.
                            return;
                        }
                    }
                    return;
                }
            }
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("Wakelock")
    protected void onResume() {
        super.onResume();
        // The wake lock is taken again here because onPause releases it.
        if (wakeLock != null && !wakeLock.isHeld())
            wakeLock.acquire();
        sharing = false;
        paused = false;
        if (!fromIntent) {
            // After a URI launch, playback waits for the search callback instead of starting from
            // stale state here.
            updatePlayState();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Call-state updates are received only between onStart and onStop, where the listener is
        // removed.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        restorePlayState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        paused = true;
        if (userPaused) {
            resumeFlag = true;
        }
        // Background playback starts only when the user leaves during active playback with the
        // setting on, and not while a dialog, a share, keepPlaying, an exit or a user pause is in
        // effect.
        if (!DialogUtil.dialogShown && !sharing && !keepPlaying && !exiting && !userPaused
                && settingsStore.isBackgroundPlay() && videoView.isPlaying()) {
            TaskExecutor.getInstance().execute(new ServiceBinder(this));
        }
    }

    public void showView(View view) {
        fadeIn(view, 1000L);
    }
}

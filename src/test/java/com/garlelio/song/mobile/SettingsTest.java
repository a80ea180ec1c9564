package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.bebeframework.base.CrashHandler;
import com.garlelio.song.mobile.beberhymes.*;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.enumeration.SDCardState;
import com.garlelio.song.mobile.beberhymes.util.DataCache;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;
import com.loopj.android.http.AsyncHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.SocketException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeoutException;

/** Settings, About, Feedback and the crash handler. */
public class SettingsTest extends AppTestBase {

	/**
	 * Upgrade target; its last segment, beberhymes-2.apk, is the file name the download is saved
	 * under.
	 */
	private static final String APK = "http://127.0.0.1:8765/apk/beberhymes-2.apk";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same prefs file the app uses, so writes here are what the activities read.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);

	@Before
	public void sdCardIn() {
		// Every test starts with the SD card marked present, which shows the save-path row, and
		// with phone-state access granted.
		UrlFactory.sdCardState = SDCardState.IN;
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	private static SettingActivity openSettings() {
		return start(SettingActivity.class, intent(SettingActivity.class));
	}

	private static int icon(Activity activity, int id) {
		// Returns the resource id the background drawable was built from, so toggles are compared
		// against R.drawable ids.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void openShowsStoredSettingsAndTogglesKeepThem() {
		prefs.edit().putBoolean("is_auto_lock", true).putBoolean("is_push_on", true).commit();
		SettingActivity settings = openSettings();
		assertEquals("30", text(settings, R.id.setting_into_rest));
		assertEquals("1.0", text(settings, R.id.version));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_item_savepath).getVisibility());
		// is_push_on was stored true, yet reads false once settings open, so opening the activity
		// rewrites it.
		assertFalse(prefs.getBoolean("is_push_on", true));
		int[] toggles = {R.id.setting_into_3g, R.id.setting_into_background_play, R.id.setting_into_auto_lock, R.id.setting_into_savepath};
		String[] keys = {"is_3g_on", "is_background_play", "is_auto_lock", "is_save_local"};
		// stored: only auto lock on; the save-path icon is inverted (on = SD card)
		int[] before = {R.drawable.g3_off, R.drawable.g3_off, R.drawable.g3_on, R.drawable.g3_on};
		// Each click flips its stored boolean; the getBoolean default is the opposite of the
		// expected value, so a missing key fails. For i=3, is_save_local becomes true and the icon
		// turns from g3_on to g3_off.
		for (int i = 0; i < toggles.length; i++) {
			assertEquals(keys[i], before[i], icon(settings, toggles[i]));
			settings.findViewById(toggles[i]).performClick();
			assertEquals(keys[i], i != 2, prefs.getBoolean(keys[i], i == 2));
			assertEquals(keys[i], before[i] == R.drawable.g3_on ? R.drawable.g3_off : R.drawable.g3_on, icon(settings, toggles[i]));
		}
	}

	@Test
	public void restIntervalPopupStoresTheChosenIndex() {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_into_rest).performClick();
		// The interval popup offers six choices; choosing index 0 stores 0, shows "不限时长", closes
		// the popup, and a newly opened activity reads the same label.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		assertEquals(6, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(0, prefs.getInt("rest_interval_index", -1));
		assertEquals("不限时长", text(settings, R.id.setting_into_rest));
		assertFalse(popup.isShowing());
		assertEquals("不限时长", text(openSettings(), R.id.setting_into_rest));
	}

	@Test
	public void upgradeDownloadsWithPercentBarThenOpensInstaller() throws Exception {
		// A stored versionCode of 2 with an upgradeUrl makes the upgrade marker visible.
		prefs.edit().putInt("versionCode", 2).putString("upgradeUrl", APK).commit();
		SettingActivity settings = openSettings();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.version_upgrade).getVisibility());
		settings.findViewById(R.id.setting_upgrade).performClick();
		View bar = settings.findViewById(R.id.percent_bar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		Intent[] installer = new Intent[1];
		// The one-slot array lets the lambda keep the started intent, since a lambda can only
		// capture effectively final locals.
		waitFor("installer", 15, () -> (installer[0] = nextStarted(settings)) != null);
		File apk = new File(StorageUtil.getAppFilesPath(app) + "beberhymes-2.apk");
		assertTrue(apk.length() > 0);
		assertEquals(Uri.fromFile(apk), installer[0].getData());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		// Once the installer opens, the bar reads 100% and is INVISIBLE rather than GONE.
		assertEquals("100%", text(settings, R.id.percent));
		assertEquals(View.INVISIBLE, bar.getVisibility());
	}

	@Test
	public void upgradeWithoutNewVersionOrOfflineOnlyToasts() throws Exception {
		// With no versionCode stored, the tap only toasts that the app is current.
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_upgrade).performClick();
		assertEquals("已经是最新版本了！", toastText());
		prefs.edit().putInt("versionCode", 2).putString("upgradeUrl", APK).commit();
		// Offline, the tap toasts, leaves the bar GONE and starts nothing.
		shadowOf(connectivityManager()).setActiveNetworkInfo(null);
		settings.findViewById(R.id.setting_upgrade).performClick();
		assertEquals("请检查你的网络连接！", toastText());
		assertEquals(View.GONE, settings.findViewById(R.id.percent_bar).getVisibility());
		assertNull(nextStarted(settings));

		setOnline(true);
		// A /missing URL fails asynchronously, so the test waits for the failure toast and checks
		// that no installer was started.
		prefs.edit().putString("upgradeUrl", "http://127.0.0.1:8765/missing/beberhymes-3.apk").commit();
		settings.findViewById(R.id.setting_upgrade).performClick();
		waitFor("failure toast", 10, () -> "网络出故障啦，请稍后重试。".equals(toastText()));
		assertNull(nextStarted(settings));
	}

	@Test
	public void rowsCleanCacheOpenAboutFeedbackRateAndBackCloses() throws Exception {
		resetSingletons(DataCache.class); // holds an earlier test's folder
		// A cached entry must be gone after the clean-cache row is clicked.
		DataCache.getInstance(app).put("k", "{}");
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.setting_cleancache).performClick();
		assertNull(DataCache.getInstance(app).get("k"));
		assertEquals("清理结束", toastText());
		settings.findViewById(R.id.setting_aboutus).performClick();
		nextStarted(settings, AboutActivity.class);
		settings.findViewById(R.id.setting_feedback).performClick();
		nextStarted(settings, FeedbackActivity.class);
		settings.findViewById(R.id.setting_appstar).performClick();
		// Rating opens a market URI built from the package id.
		assertEquals("market://details?id=com.garlelio.song.mobile", nextStarted(settings).getDataString());
		touch(settings.findViewById(R.id.settings_return));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void sdCardBroadcastHidesOrShowsSavePathRow() throws Exception {
		View row = openSettings().findViewById(R.id.setting_item_savepath);
		// The receiver reads UrlFactory.sdCardState when the broadcast arrives, so the state is
		// set first, and idle lets delivery run.
		for (SDCardState state : new SDCardState[] {SDCardState.OUT, SDCardState.IN}) {
			UrlFactory.sdCardState = state;
			app.sendBroadcast(new Intent("com.garlelio.song.sdcard_state"));
			idle(100);
			assertEquals(state == SDCardState.IN ? View.VISIBLE : View.GONE, row.getVisibility());
		}
	}

	@Test
	public void aboutShowsVersionAndBackCloses() {
		AboutActivity about = start(AboutActivity.class, intent(AboutActivity.class));
		assertEquals("当前版本: 1.0", text(about, R.id.tv_version));
		touch(about.findViewById(R.id.iv_back));
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackChipsAndTextAreSentThenFormResets() throws Exception {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// These ids are expected to reach the server as imei and imsi.
		shadowOf(phone).setDeviceId("860000000000001");
		shadowOf(phone).setSubscriberId("460000000000001");
		FeedbackActivity feedback = start(FeedbackActivity.class, intent(FeedbackActivity.class));
		View load = feedback.findViewById(R.id.tv_load), play = feedback.findViewById(R.id.tv_play);
		// Chips toggle: two clicks leave play unselected, so only load is selected.
		play.performClick();
		play.performClick();
		load.performClick();
		assertTrue(load.isSelected());
		assertFalse(play.isSelected());
		((TextView) feedback.findViewById(R.id.act_feedback_edittext)).setText("hello");
		feedback.findViewById(R.id.act_feedback_btn).performClick();
		waitFor("success toast", 10, () -> "反馈提交成功，谢谢！".equals(toastText()));
		assertEquals("", text(feedback, R.id.act_feedback_edittext));
		assertFalse(load.isSelected());

		// Read from TMPDIR, or /tmp when it is unset; the last line is the newest submission.
		File log = new File(System.getenv().getOrDefault("TMPDIR", "/tmp"), "content_server_feedback.jsonl");
		List<String> lines = Files.readAllLines(log.toPath());
		JSONObject sent = new JSONObject(lines.get(lines.size() - 1));
		// Content is eight bracketed fields joined by "-": the first holds the selected chip
		// label, the seventh the typed text.
		assertEquals("[加载慢]-[]-[]-[]-[]-[]-[hello]-[]", sent.getString("content"));
		assertEquals("860000000000001", sent.getString("imei"));
		assertEquals("460000000000001", sent.getString("imsi"));
		assertEquals("com.garlelio.song.mobile", sent.getString("package"));
		// time must match the yyyy-MM-dd HH:mm:ss layout.
		assertTrue(sent.has("sdk") && sent.getString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void feedbackFailureShowsNetworkErrorAndBackCloses() throws Exception {
		FeedbackActivity feedback = start(FeedbackActivity.class, intent(FeedbackActivity.class));
		// httpClient is private, so it is reached by reflection; zero retries and a 1000 ms
		// timeout make the failure arrive quickly.
		Field field = FeedbackActivity.class.getDeclaredField("httpClient");
		field.setAccessible(true);
		AsyncHttpClient client = (AsyncHttpClient) field.get(feedback);
		client.setMaxRetriesAndTimeout(0, 1000);
		client.setProxy("127.0.0.1", 9); // nothing listens there
		((TextView) feedback.findViewById(R.id.act_feedback_edittext)).setText("hello");
		feedback.findViewById(R.id.act_feedback_btn).performClick();
		waitFor("network error toast", 10, () -> "网络错误，提交失败".equals(toastText()));
		// Unlike a successful send, a failure keeps the typed text.
		assertEquals("hello", text(feedback, R.id.act_feedback_edittext));
		touch(feedback.findViewById(R.id.iv_back));
		assertTrue(feedback.isFinishing());
	}

	/** The app with exitApp (System.exit) kept from ending the test JVM: it records the call. */
	public static class NoExitApp extends BaseApplication {
		/**
		 * Static, so the test can read it after the handler runs; nothing resets it within the
		 * JVM.
		 */
		static boolean exited;

		@Override
		public void exitApp() {
			exited = true;
		}
	}

	@Test
	@Config(application = NoExitApp.class)
	public void crashShowsToastSavesPrefsSchedulesRestartAndExits() throws Exception {
		prefs.edit().putBoolean("is_from_album_detail", true).commit();
		long now = System.currentTimeMillis();
		// The default handler is called directly on the test thread: it must toast, reset
		// is_from_album_detail, set is_shown_once, schedule a SplashActivity restart at least 1000
		// ms ahead, then call exitApp.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
		assertEquals("很抱歉,程序出现异常,即将退出.", toastText());
		assertFalse(prefs.getBoolean("is_from_album_detail", true));
		assertTrue(prefs.getBoolean("is_shown_once", false));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= now + 1000);
		assertEquals(SplashActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(NoExitApp.exited);
		// network errors are left to the previous handler
		Method handled = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handled.setAccessible(true);
		for (Throwable network : new Throwable[] {new SocketException(), new ConnectException(), new TimeoutException()}) {
			// Called on the default handler object, which must be a CrashHandler for invoke to
			// work; false means the exception is not handled here.
			assertFalse((Boolean) handled.invoke(Thread.getDefaultUncaughtExceptionHandler(), network));
		}
	}
}

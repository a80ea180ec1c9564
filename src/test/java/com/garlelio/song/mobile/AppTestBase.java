/*
 * Base class for the app's Robolectric tests. A class-level hook starts the shared content server,
 * and a per-test hook marks external storage mounted so the app's storage checks pass. The waiting
 * helpers advance the paused main looper in small steps while sleeping in real time, so both
 * posted UI work and real background threads make progress. Other helpers build activities,
 * inspect what they started, read toasts and set the shadow ConnectivityManager state the app
 * reads. resetSingletons and useBundledConfig reset static state that would otherwise carry over
 * between tests.
 */
package com.garlelio.song.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.ConfigBean;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.AssetsUtil;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Robolectric tests against the content server, with helpers that let the main looper run in real time. */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() throws Exception {
		ContentServer.ensureStarted();
	}

	@Before
	public void mountStorage() {
		// Set before each test so StorageUtil's MEDIA_MOUNTED checks pass.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Runs the main looper (its clock kept with real time) until the condition holds, or fails after
	 * the given seconds, and no sooner than after 30 s: a loaded machine may be slow.
	 */
	protected static void waitFor(String what, double seconds, Callable<Boolean> condition) throws Exception {
		// Example: a 10 s request still gets 30 s, while a 45 s request gets 45 s.
		long end = System.currentTimeMillis() + (long) (Math.max(seconds, 30) * 1000);
		while (!condition.call()) {
			// The condition is checked before the deadline, so one that already holds returns at
			// once without idling.
			if (System.currentTimeMillis() > end) {
				Assert.fail("timed out waiting for " + what);
			}
			idle(50);
		}
	}

	/** Lets the main looper and the worker threads run for the given milliseconds. */
	protected static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// do-while, so even idle(0) runs one 20 ms step.
		do {
			// idleFor moves the looper's clock forward 20 ms and runs what falls due, and the
			// sleep gives real threads the same 20 ms, keeping the two clocks roughly in step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives create, start, postCreate, resume and visible, so the returned activity is
		// already on screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** The activity that the given one started last, or null. */
	protected static Intent nextStarted(Activity activity) {
		// getNextStartedActivity also takes the intent off the shadow's queue, so a second call
		// returns the one started after it.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The activity that the given one started last, asserted to be the given screen. */
	protected static Intent nextStarted(Activity activity, Class<?> type) {
		Intent next = nextStarted(activity);
		Assert.assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Waits for the given activity to start another, asserted to be the given screen (null: any). */
	protected static Intent awaitStarted(Activity activity, Class<?> type) throws Exception {
		waitFor(type == null ? "a started screen" : type.getSimpleName(), 20,
				() -> shadowOf(activity).peekNextStartedActivity() != null);
		return type == null ? nextStarted(activity) : nextStarted(activity, type);
	}

	/** The player that the given screen started on a list of the given size: the id of the video at its playpoint. */
	@SuppressWarnings("unchecked")
	protected static int playerPoint(Activity from, int size) throws Exception {
		Intent player = awaitStarted(from, VideoViewPlayingActivity.class);
		List<VideoBean> videos = (List<VideoBean>) player.getSerializableExtra("playlist");
		Assert.assertEquals(size, videos.size());
		// Returns the video's id rather than the index, so tests compare against known video ids.
		return videos.get(player.getIntExtra("playpoint", -1)).getId();
	}

	/** The APK of at least 64 KiB that a finished download handed to the installer the given screen started. */
	protected static File installedApk(Activity from) throws Exception {
		// A null type accepts any started screen, because the installer intent is matched by its
		// action and MIME type rather than by a component class.
		Intent installer = awaitStarted(from, null);
		Assert.assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// The standard MIME type of Android package archives.
		Assert.assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(installer.getData().getPath());
		Assert.assertTrue(apk.length() >= 64 * 1024);
		return apk;
	}

	/** The text of the latest toast (the app's CustomToast shows it in its own view, R.id.bebe_toast), or null if none was shown. */
	protected static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// Falls back to the shadow's plain text when the toast has no custom view or that view
		// lacks the bebe_toast child.
		TextView custom = toast == null || toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.bebe_toast);
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** A finger put down on the view and lifted, for the views that act on touch events rather than clicks. */
	protected static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// DOWN and then UP 50 ms later at the same point (1, 1), dispatched directly, so no looper
		// step is needed.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Online: Wi-Fi connected and active; offline: Wi-Fi and mobile disconnected, no active network.
	 * Sets both what getAllNetworkInfo() and getActiveNetworkInfo() answer.
	 */
	protected static void setOnline(boolean online) {
		NetworkInfo.DetailedState detail = online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		// Online, the Wi-Fi entry is both connected and available; the mobile entry is always
		// disconnected, so this helper never exposes a mobile link.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, online, state);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED);
		shadowOf(connectivityManager()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivityManager()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		// A null active network is what makes code calling getActiveNetworkInfo see the device as
		// offline.
		shadowOf(connectivityManager()).setActiveNetworkInfo(online ? wifi : null);
	}

	/**
	 * Makes a connected network of the given type (ConnectivityManager.TYPE_WIFI or TYPE_MOBILE) the active one;
	 * what getAllNetworkInfo() answers stays as it is.
	 */
	protected static void setActiveNetwork(int type) {
		// The per-type entries set by setOnline are left as they are, so a test can switch the
		// active link alone.
		shadowOf(connectivityManager()).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	protected static ConnectivityManager connectivityManager() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Drops the instances of app singletons (their static field "instance"), which keep an earlier test's database or folder. */
	protected static void resetSingletons(Class<?>... types) {
		for (Class<?> type : types) {
			// Each given type must declare a static field named instance; ReflectionHelpers throws
			// otherwise.
			ReflectionHelpers.setStaticField(type, "instance", null);
		}
	}

	/** Sets UrlFactory.config to the config bundled in the app's assets, as when the server's one is not at hand. */
	protected static void useBundledConfig() throws Exception {
		// The asset's data member is read as a string and bound to ConfigBean by fastjson,
		// replacing whatever config an earlier test left in the static field.
		String config = new JSONObject(AssetsUtil.readDefaultConfig(RuntimeEnvironment.getApplication())).getString("data");
		UrlFactory.config = JSON.parseObject(config, ConfigBean.class);
	}

	/** The visible texts under a view, joined by '|'. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Every text is followed by '|', so a row with texts A and B gives "A|B|", trailing
			// separator included.
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}

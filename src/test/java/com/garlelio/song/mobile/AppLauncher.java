/*
 * Walks the app's launch chain under Robolectric. It starts the content server and resolves the
 * launcher intent from the package manager. It then builds that activity and pumps the main looper
 * in 50 ms steps until the activity starts another one or the time allowance runs out. Each
 * activity reached is printed with the texts of its visible TextViews, and the intent it started
 * becomes the next activity to build, so the walk ends at the first screen that starts nothing.
 */
package com.garlelio.song.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, with Robolectric as its host: the content server, then the manifest's launcher
 * activity, the main looper running, and each screen reached printed with its visible texts.
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		ContentServer.ensureStarted();
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Null when the manifest declares no launcher activity, and then the loop never runs.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			// The target is resolved by its component's class name; asSubclass fails at once if
			// that class is not an Activity.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Each screen gets the given seconds (default 8) to start the next one.
			long end = System.currentTimeMillis() + Long.getLong("launcher.seconds", 8) * 1000;
			// Cleared so that a screen which starts nothing ends the outer loop after being
			// printed.
			intent = null;
			while (intent == null && System.currentTimeMillis() < end) {
				// idleFor advances the paused main looper's clock by 50 ms, while the sleep lets
				// worker threads progress in real time.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
				intent = shadowOf(activity).getNextStartedActivity();
			}
			print(activity);
		}
	}

	private static void print(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + activity.getClass().getName());
		for (String text : texts) {
			System.out.println("   " + text);
		}
	}

	private static void collect(View view, List<String> texts) {
		// An invisible or gone view hides its whole subtree, so the recursion stops here.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

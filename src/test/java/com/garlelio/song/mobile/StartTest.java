package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.bebeframework.base.CrashHandler;
import com.garlelio.song.mobile.beberhymes.HomeActivity;
import com.garlelio.song.mobile.beberhymes.SplashActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.enumeration.SDCardState;
import com.garlelio.song.mobile.beberhymes.util.DataCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.pake.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Application start, the splash screen and the config fallbacks. */
public class StartTest extends AppTestBase {

	@Before
	public void freshState() {
		// the cache singleton would keep a previous test's (removed) directory
		resetSingletons(DataCache.class);
		UrlFactory.config = null;
	}

	@Test
	public void applicationStartSetsUpTheProcess() {
		assertEquals("com.garlelio.song.mobile", BaseApplication.packageName);
		assertEquals("1.0", BaseApplication.versionName);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertNotNull(BaseApplication.activityStack);
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test
	public void splashMarksInstallLoadsConfigAndOpensHome() throws Exception {
		long before = System.currentTimeMillis();
		SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
		assertEquals(SDCardState.IN, UrlFactory.sdCardState);
		assertTrue(UrlFactory.lastCheckTime >= before);
		assertFalse(splash.preferences.getBoolean("is_first_installation", true));
		assertTrue(splash.preferences.getLong("time_installation", 0) >= before / 1000);
		waitFor("config from the server", 10, StartTest::serverConfig);
		waitFor("ad config", 5, () -> "ads=off;interval=60".equals(adConfig()));
		waitFor("jump to Home", 10, splash::isFinishing);
		nextStarted(splash, HomeActivity.class);
	}

	@Test
	public void leavingTheSplashEarlyOpensNoHome() throws Exception {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent(SplashActivity.class)).setup();
		controller.get().finish();
		controller.pause().stop().destroy();
		idle(3500);
		assertNull(nextStarted(controller.get()));
	}

	@Test
	public void configFallsBackToTheCacheThenToTheBundledDefault() throws Exception {
		// a first start online caches the server's config
		start(SplashActivity.class, intent(SplashActivity.class));
		waitFor("config from the server", 10, StartTest::serverConfig);

		// offline, no SD card: the splash takes the cached copy after 2 s
		UrlFactory.config = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		setOnline(false);
		start(SplashActivity.class, intent(SplashActivity.class));
		assertEquals(SDCardState.OUT, UrlFactory.sdCardState);
		waitFor("config from the cache", 5, () -> UrlFactory.config != null);
		assertEquals("beberhymes", UrlFactory.config.getKeyword());

		// online, server unreachable, nothing cached: the bundled default
		String configUrl = UrlFactory.configUrl;
		try {
			UrlFactory.configUrl = "http://127.0.0.1:1/config";
			UrlFactory.config = null;
			setOnline(true);
			start(SplashActivity.class, intent(SplashActivity.class));
			waitFor("bundled config", 5, () -> UrlFactory.config != null);
			assertEquals("k", UrlFactory.config.getKeyword());
			assertTrue(UrlFactory.config.getHomeRecommendUrl().startsWith("http://127.0.0.1:8765/home"));
		} finally {
			UrlFactory.configUrl = configUrl;
		}
	}

	private static boolean serverConfig() {
		return UrlFactory.config != null && "beberhymes".equals(UrlFactory.config.getKeyword());
	}

	private static String adConfig() {
		return ReflectionHelpers.getField(AdManager.getInstance(RuntimeEnvironment.getApplication()), "config");
	}
}

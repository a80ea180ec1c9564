package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.HomeActivity;
import com.garlelio.song.mobile.beberhymes.SplashActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

/** Application start and the splash screen (J1, J2, J5, J6). */
public class StartTest extends AppTestBase {

	@Test
	public void applicationStartSetsUpTheProcess() {
		assertEquals("com.garlelio.song.mobile", BaseApplication.packageName);
		assertNotNull(BaseApplication.activityStack);
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test
	public void splashMarksInstallLoadsConfigAndOpensHome() throws Exception {
		UrlFactory.config = null;
		SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
		assertFalse(splash.preferences.getBoolean("is_first_installation", true));
		waitFor("config from the server", 10, () -> UrlFactory.config != null);
		assertTrue(UrlFactory.config.getHomeRecommendUrl().startsWith("http://127.0.0.1:8765/home"));
		waitFor("jump to Home", 5, splash::isFinishing);
		Intent next = nextStarted(splash);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}
}

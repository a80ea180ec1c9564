/*
 * Robolectric tests that run PromotionActivity, AppRecommendationActivity and FileDownloader
 * against an HTTP server expected at SERVER. Each test starts an activity through the base class
 * helpers. It then fires WebView client callbacks, download-listener events, key events or clicks
 * by hand, and checks the loaded URL, view visibility, started intents, toasts or file bytes. The
 * @After hook puts the VM policy back to LAX after every test, because a policy set during one
 * activity run would otherwise carry into the next test.
 */
package com.garlelio.song.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.garlelio.song.mobile.bebeframework.util.FileDownloader;
import com.garlelio.song.mobile.beberhymes.AppRecommendationActivity;
import com.garlelio.song.mobile.beberhymes.PromotionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;


/** Promotion web page and app recommendations. */
public class PromotionAndAppsTest extends AppTestBase {

	/**
	 * Base of every URL in these tests: /web pages and /apk files are expected to be served, and
	 * /missing paths are expected to fail.
	 */
	private static final String SERVER = "http://127.0.0.1:8765";
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void laxVmPolicy() {
		// PromotionActivity sets a process-wide VM policy that kills the process on a leaked SQLite object
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
	}

	@Test
	public void promotionPageLoadsUrlWithImeiShowsSpinnerAndGoesBack() throws Exception {
		// The permission is granted before the device id is set, so the activity can read the id
		// and append it to the URL as imei.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		PromotionActivity page = start(PromotionActivity.class,
				intent(PromotionActivity.class).putExtra("promotion_url", SERVER + "/web/china.html"));
		WebView web = page.findViewById(R.id.promotion_webview);
		// With no query string in the extra, the id is joined with '?': SERVER/web/china.html
		// becomes SERVER/web/china.html?imei=860000000000001.
		assertEquals(SERVER + "/web/china.html?imei=860000000000001", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertTrue(web.getSettings().getDomStorageEnabled());

		View spinner = page.findViewById(R.id.loading_reminder);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Robolectric only records loadUrl, so page events are fired by hand; the spinner shows on
		// start and goes INVISIBLE, not GONE, on finish.
		client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, spinner.getVisibility());

		// With a back history, the back key calls goBack instead of finishing, while a volume key
		// must not touch the history.
		shadowOf(web).setCanGoBack(true);
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals("only back goes back", 0, shadowOf(web).getGoBackInvocations());
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		// The return button finishes the page even though the WebView can still go back.
		page.findViewById(R.id.promotion_return).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void promotionDownloadLinkFetchesApkThenInstaller() throws Exception {
		PromotionActivity page = start(PromotionActivity.class,
				intent(PromotionActivity.class).putExtra("promotion_url", SERVER + "/web/china.html?a=1"));
		WebView web = page.findViewById(R.id.promotion_webview);
		// When the URL already has a query, the id is joined with '&' rather than '?'.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(SERVER + "/web/china.html?a=1&imei="));
		// A download event for an apk URL fetches the file and hands it to the installer, whose
		// file name keeps the last URL segment.
		shadowOf(web).getDownloadListener().onDownloadStart(SERVER + "/apk/word-cards.apk", "Android", "",
				"application/vnd.android.package-archive", 0);
		assertEquals("word-cards.apk", installedApk(page).getName());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A /missing apk fails, and the test waits until no notification is left, so a failed
		// download must remove its progress notification.
		shadowOf(web).getDownloadListener().onDownloadStart(SERVER + "/missing/lost-cards.apk", "Android", "",
				"application/vnd.android.package-archive", 0);
		waitFor("no notification left after a failed download", 10, () -> shadowOf(nm).size() == 0);
	}

	@Test
	public void apkDownloaderResumesAPartialFileFromItsRange() throws Exception {
		String url = SERVER + "/apk/word-cards.apk";
		File file = new File(app.getCacheDir(), "resume.apk");
		// A full download with false as the third argument returns the number of bytes written,
		// which must equal the file length.
		long size = FileDownloader.download(url, file, false, null);
		byte[] whole = Files.readAllBytes(file.toPath());
		assertEquals(whole.length, size);
		// The file is cut to its first 1000 bytes and fetched again with true; for a 5000-byte apk
		// the call must return 4000, and the bytes must rebuild the whole file.
		Files.write(file.toPath(), Arrays.copyOf(whole, 1000));
		assertEquals(whole.length - 1000, FileDownloader.download(url, file, true, null));
		assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void appListWithoutOwnPackageDownloadsInBrowserAndGoesBack() throws Exception {
		AppRecommendationActivity apps = start(AppRecommendationActivity.class, intent(AppRecommendationActivity.class));
		ListView list = apps.findViewById(R.id.app_recommend_list);
		View spinner = apps.findViewById(R.id.loading_reminder);
		// The list fills asynchronously, so the test waits for a row before checking that the
		// spinner is hidden and that exactly two rows are shown.
		waitFor("app list", 10, () -> list.getAdapter().getCount() > 0);
		assertEquals(View.INVISIBLE, spinner.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		String rows = texts(list.getAdapter().getView(0, null, list)) + texts(list.getAdapter().getView(1, null, list));
		assertTrue(rows, rows.contains("宝宝画板|") && rows.contains("涂鸦和填色|") && rows.contains("识字卡片|"));

		// The row's download button opens the apk URL with ACTION_VIEW instead of downloading it
		// in-app.
		list.getAdapter().getView(0, null, list).findViewById(R.id.app_download).performClick();
		Intent browser = nextStarted(apps);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(SERVER + "/apk/baby-paint.apk"), browser.getData());

		// With checkActivities on, starting an intent that no activity resolves throws, so the
		// second click finds no browser and must fall back to a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list.getAdapter().getView(1, null, list).findViewById(R.id.app_download).performClick();
		assertEquals("对不起, 没有在您的设备上找到浏览器.", toastText());

		touch(apps.findViewById(R.id.app_recommend_return));
		assertTrue(apps.isFinishing());
	}
}

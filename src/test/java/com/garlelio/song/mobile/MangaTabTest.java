/*
 * Opens the manga tab of HomeActivity and checks its ViewPager of five region web pages against
 * the URLs Util gives. It also checks the spinner and the error page that each page's
 * WebViewClient drives. open() finds HomeMangaBooksFrag among the attached fragments and stores
 * its pager in a field that page() and web() use, so every test must call open() first.
 */
package com.garlelio.song.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlelio.song.mobile.beberhymes.HomeActivity;
import com.garlelio.song.mobile.beberhymes.RhymeRetrievalActivity;
import com.garlelio.song.mobile.beberhymes.frag.HomeMangaBooksFrag;
import com.sun.pake.Util;

import org.junit.Test;

/** Manga tab of Home: five region web tabs, spinner, error page, search. */
public class MangaTabTest extends AppTestBase {

	private HomeActivity home;
	private ViewPager pager;

	private HomeMangaBooksFrag open() throws Exception {
		home = start(HomeActivity.class, intent(HomeActivity.class));
		home.findViewById(R.id.home_manga_page).performClick();
		idle(200);
		// The tab's fragment is found by type among the attached fragments; if none matches, the
		// tab was not shown and the test fails.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeMangaBooksFrag) {
				pager = f.getView().findViewById(R.id.pager);
				return (HomeMangaBooksFrag) f;
			}
		}
		throw new AssertionError("manga tab not shown");
	}

	private ViewGroup page(int i) {
		// Takes page i's fragment through the adapter's instantiateItem, so a page that is not
		// selected can still be read.
		return (ViewGroup) ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
	}

	private WebView web(int i) {
		return page(i).findViewById(R.id.WebView);
	}

	@Test
	public void regionTabsLoadTheirPagesAndSearchIconOpensSearch() throws Exception {
		HomeMangaBooksFrag tab = open();
		ViewGroup titles = tab.getView().findViewById(R.id.pagerindicator);
		assertEquals("国产|港台|韩国|日本|欧美|", texts(titles));
		// Only the first page loads its URL on opening; page 1 has loaded nothing yet.
		assertEquals(Util.getChinaUrl(home), shadowOf(web(0)).getLastLoadedUrl());
		assertNull(shadowOf(web(1)).getLastLoadedUrl());
		String[] urls = {Util.getChinaUrl(home), Util.getHktwUrl(home), Util.getKoreaUrl(home),
				Util.getJapanUrl(home), Util.getEuropeUrl(home)};
		// Each title tap must select page i and load that region's own URL.
		for (int i = 4; i >= 1; i--) {
			titles.getChildAt(i).performClick();
			idle(100);
			assertEquals(i, pager.getCurrentItem());
			assertEquals(urls[i], shadowOf(web(i)).getLastLoadedUrl());
		}
		tab.getView().findViewById(R.id.home_search_top_search).performClick();
		nextStarted(home, RhymeRetrievalActivity.class);
	}

	@Test
	public void spinnerWhileLoadingAndErrorPageOnFailure() throws Exception {
		open();
		WebView web = web(0);
		// The spinner is taken as the page's second child, which relies on the child order of the
		// page layout.
		View spinner = page(0).getChildAt(1);
		WebViewClient client = shadowOf(web).getWebViewClient();
		String url = Util.getChinaUrl(home);
		// The client is driven by hand: starting a page shows the spinner and finishing it hides
		// the spinner.
		client.onPageStarted(web, url, null);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		client.onPageFinished(web, url);
		assertTrue(spinner.getVisibility() != View.VISIBLE);

		client.onPageStarted(web, url, null);
		// A connection error loads the bundled error page in place of the region page and hides
		// the spinner.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
		assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(spinner.getVisibility() != View.VISIBLE);
	}
}

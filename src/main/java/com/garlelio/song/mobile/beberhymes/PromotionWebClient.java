/*
 * Ties the promotion activity's loadingView to WebView page events. It is shown when a page starts
 * and hidden when it finishes or fails.
 */
package com.garlelio.song.mobile.beberhymes;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading view of the promotion page while a page loads; links open in the same WebView.
 */
class PromotionWebClient extends WebViewClient {

	final PromotionActivity activity;

	PromotionWebClient(PromotionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The super call runs first so the WebView's default handling happens before the view
		// changes.
		super.onPageStarted(view, url, favicon);
		activity.loadingView.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingView.hide();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Hiding on error as well keeps the loading view from staying up after a failed load.
		activity.loadingView.hide();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// false lets the WebView load the URL itself.
		return false;
	}
}

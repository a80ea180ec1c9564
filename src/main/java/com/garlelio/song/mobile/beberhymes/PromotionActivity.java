/*
 * Shows a promotion page in a WebView. setupContent reads promotion_url from the intent and
 * appends the device IMEI as a query parameter. initListeners configures the WebView, its client
 * and its download listener, then loads that URL. Back steps through the WebView history before
 * leaving, and the return image finishes the activity.
 */
package com.garlelio.song.mobile.beberhymes;

import android.annotation.SuppressLint;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.util.DeviceInfo;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.sun.fragment.ui.LoadingView;

/**
 * 推广
 */
public class PromotionActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private final String className = this.getClass().getSimpleName();

	WebView webView;
	LoadingView loadingView;
	private ImageView returnButton;

	/**
	 * Built in setupContent and loaded in initListeners, so setupContent must run first.
	 */
	private String promotionUrl;

	private LinearLayout statusBar;

	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.promotion_webview);
		returnButton = (ImageView) findViewById(R.id.promotion_return);

		loadingView = (LoadingView) findViewById(R.id.loading_reminder);

		statusBar = (LinearLayout) findViewById(R.id.status_bar);
	}

	@SuppressLint("NewApi")
	@Override
	public void initListeners() {
		returnButton.setOnClickListener(this);

		ApkFileUtil.setupStatusBar(this, statusBar);

		webView.setWebViewClient(new PromotionWebClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// The thread policy only logs disk and network access on this thread, while the VM policy
		// kills the process when a leaked SQLite object is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.penaltyLog().penaltyDeath().build());

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		webView.setDownloadListener(new PromotionDownloadListener(this));

		webView.loadUrl(promotionUrl);
	}

	@Override
	public void setupContent() {
		setContentView(R.layout.promotion_layout);

		promotionUrl = intent.getStringExtra("promotion_url");
		DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
		String imei = "imei=" + deviceInfo.getImei();
		// An existing query string gets &imei= appended, otherwise ?imei= starts one; for example,
		// page?a=1 becomes page?a=1&imei=… and page becomes page?imei=….
		if (promotionUrl.contains("?")) {
			promotionUrl += "&" + imei;
		} else {
			promotionUrl += "?" + imei;
		}
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click first; only the return button is handled here.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.promotion_return:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history to go back to; on the first page it
		// falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}

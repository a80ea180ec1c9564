/*
 * Base for tabs that show a web page, where subclasses give the URL through getUrl. onCreateView
 * inflates the root FrameLayout. onViewCreated finds the WebView, adds a centered LoadingView to
 * that root and configures the WebView with ChildWebViewClient. loadContent then loads the URL the
 * first time the fragment is both attached to an activity and visible.
 */
package com.garlelio.song.mobile.beberhymes.frag.searchchildfrag;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseFragment;
import com.sun.fragment.ui.LoadingView;
import com.sun.pake.AdManager;

import java.lang.reflect.Method;

public abstract class MBaseFrag extends BaseFragment {

	private WebView webView;
	private FrameLayout root;
	LoadingView loadingView;
	/**
	 * Set once loadContent has run with an activity, and never cleared in this class, so the page
	 * loads at most once per fragment instance.
	 */
	private boolean loaded = false;

	/**
	 * 绑定视图
	 * 
	 * @param root
	 */
	private void bindViews(final View root) {
		findViews(root);
	}

	/**
	 * 初始化内容，如web视图
	 */
	private void initWebView() {
		configureWebView();
	}

	@Override
	public void loadContent() {
		// setUserVisibleHint can call this before the fragment is attached. A null activity
		// returns without setting loaded, so onActivityCreated can try again.
		if (getActivity() == null || loaded) {
			return;
		}
		loaded = true;
		if (webView != null) {
			webView.loadUrl(getUrl());
		}
	}

	public void findViews(final View root) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		webView = (WebView) root.findViewById(R.id.WebView);
		loadingView = new LoadingView(getActivity());
		loadingView.setLayoutParams(lp);
		// this.root is the FrameLayout kept by onCreateView, so findViews must run after it. The
		// loading view sits on top of the inflated layout, centered by lp.
		this.root.addView(loadingView, lp);
	}

	/**
	 * 抽象方法，由实现类提供具体的url
	 * 
	 * @return
	 */
	protected abstract String getUrl();

	/**
	 * 显示网络连接失败的错误信息，供ChildWebViewClient调用。
	 */
	public void showError() {
		if (webView != null) {
			webView.loadUrl("file:///android_asset/error.html");
		}

	}

	/**
	 * 设置webview行为
	 */
	protected void configureWebView() {
		webView.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType is looked up reflectively and only on API 11 or later, so older devices
		// never reach it. Any failure is only printed, and setup continues.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Method setLayerType = View.class.getMethod("setLayerType",
						int.class, Paint.class);
				setLayerType.invoke(webView, View.LAYER_TYPE_SOFTWARE,
						new Paint());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The cache mode is chosen once, at setup. With a connection pages load normally; without
		// one, cached copies are used first and the network is the fallback.
		if (isOnline()) {
			// 有网络
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 无网络
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The DOM database and the app cache share one webcache folder under the app's files
		// directory.
		String cacheString = getActivity().getFilesDir().getAbsolutePath()
				+ "/webcache";
		webView.getSettings().setDatabasePath(cacheString);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAppCachePath(cacheString);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new ChildWebViewClient(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers a page that became visible before its activity existed, when setUserVisibleHint's
		// call to loadContent returned early.
		if (getUserVisibleHint()) {
			loadContent();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = (FrameLayout) inflater.inflate(R.layout.base_fragment, null);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AdManager.getInstance(getActivity()).destroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		initWebView();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each show calls loadContent, but the loaded flag makes every call after the first a
		// no-op.
		if (isVisibleToUser) {
			loadContent();
		}
	}
}

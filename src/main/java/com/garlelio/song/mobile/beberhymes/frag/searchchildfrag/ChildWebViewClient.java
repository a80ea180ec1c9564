/*
 * Web client that MBaseFrag installs on its WebView. It shows the fragment's loading view with the
 * 正在加载 text when a page starts and hides it when the page finishes or fails. On a load error it
 * also has the fragment load its local error page.
 */
package com.garlelio.song.mobile.beberhymes.frag.searchchildfrag;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.pake.AdManager;

class ChildWebViewClient extends WebViewClient {

  final MBaseFrag frag;


    		
    ChildWebViewClient(MBaseFrag frag) {
      super();
      this.frag = frag;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (frag.loadingView != null) {
        frag.loadingView.hide();
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      if (frag.loadingView != null) {
        frag.loadingView.setMessage("正在加载", true);
        frag.loadingView.show();
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
        String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      frag.showError();
      if (frag.loadingView != null) {
        frag.loadingView.hide();
      }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // URLs containing index.html are skipped. Other links ending in .html, or in .html?p=
      // followed by 3, 5, 7 or 9, call AdManager.scheduleInter. For example, list.html?p=5
      // triggers it, while list.html?p=4 does not.
      if (!url.contains("index.html")) {
        if (url.endsWith(".html") || url.endsWith(".html?p=3")
            || url.endsWith(".html?p=5") || url.endsWith(".html?p=7")
            || url.endsWith(".html?p=9")) {
           AdManager.getInstance(frag.getActivity())
              .scheduleInter(frag.getActivity());
        }
      }
      // Returning false lets the WebView load every URL itself.
      return false;
    }

  }

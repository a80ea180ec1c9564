/*
 * When run, hides the home page's loading view and makes its main page container visible.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.view.View;

class ShowMainPageRunnable implements Runnable {
	
	final HomeMainPageFrag frag;

	ShowMainPageRunnable(HomeMainPageFrag frag) {
		this.frag = frag;
	}

	@Override
	public void run() {
		frag.loadingView.hide();
		frag.mainPageContainer.setVisibility(View.VISIBLE);
	}

}

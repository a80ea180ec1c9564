/*
 * When run, sends 1002 to hide the fragment's loading view and shows the retry container again.
 * VBaseFrag posts it 2000 ms after an offline tap.
 */
package com.garlelio.song.mobile.beberhymes.frag.searchchildfrag;

import android.view.View;

class ShowContainerRunnable implements Runnable {
	final VBaseFrag frag;
	ShowContainerRunnable(VBaseFrag frag) {
		this.frag = frag;
	}

	@Override
	public void run() {
		frag.handler.sendEmptyMessage(1002);
		frag.container.setVisibility(View.VISIBLE);		
	}

}

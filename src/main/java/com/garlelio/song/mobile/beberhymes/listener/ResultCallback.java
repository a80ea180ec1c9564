/*
 * Receives string results and a separate completion signal.
 */
package com.garlelio.song.mobile.beberhymes.listener;

public interface ResultCallback {
	public void onResult(String result);

	public void onComplete();
}

/*
 * Pauses the video when the phone rings and keeps inCall in step with the call state. pendingState
 * records at ring time whether the user had already paused (1001) or not (1000), and the return to
 * idle resumes only for 1000. Going off-hook changes nothing.
 */
package com.garlelio.song.mobile.beberhymes;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class CallStateListener extends PhoneStateListener {
	/**
	 * Stays 0 until the first ring, so an idle event before any ring does not resume.
	 */
	private int pendingState;
	final VideoViewPlayingActivity activity;

	CallStateListener(VideoViewPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE: {
			activity.inCall = false;
			// Resumes only if the ring was recorded as 1000, that is, while pausedByUser was
			// false.
			if (pendingState == 1000) {
				activity.videoView.resume();
			}
			break;
		}
		case TelephonyManager.CALL_STATE_RINGING: {
			activity.inCall = true;
			if (UrlFactory.pausedByUser) {
				pendingState = 1001;
			} else {
				pendingState = 1000;
			}
			activity.videoView.pause();
			break;
		}
		case TelephonyManager.CALL_STATE_OFFHOOK: {
			break;
		}
		}
	}
}

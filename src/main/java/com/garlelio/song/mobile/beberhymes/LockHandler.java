/*
 * Drives the player's screen-lock overlay from message codes. 1000 locks only while tControlBar is
 * hidden, showing the lock button and the locked icon. 1001 unlocks, shows the controls and queues
 * message 1 to hideHandler after 5000 ms. 1002 fades the lock-state icon out, 1003 shows it, and
 * 1004 dismisses the unlock animation view.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garlelio.song.mobile.R;

class LockHandler extends Handler {
	final VideoViewPlayingActivity activity;

	LockHandler(VideoViewPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1004:
			activity.dismissView(activity.animUnlockView);
			activity.animUnlockView.setVisibility(View.GONE);
			break;

		case 1000:
			if (activity.tControlBar.getVisibility() != View.VISIBLE) {
				activity.lockButton.setVisibility(View.VISIBLE);
				activity.lockStateView.setImageResource(R.drawable.locked);
				activity.screenLocked = true;

				// For both lock and unlock, showLockState runs only when the unlock animation is
				// not already visible.
				if (activity.animUnlockView.getVisibility() != View.VISIBLE) {
					activity.showLockState();
				}
			}
			break;
		case 1001:
			activity.lockButton.setVisibility(View.GONE);
			activity.animUnlockView.setVisibility(View.GONE);
			activity.lockStateView.setImageResource(R.drawable.unlocked);
			activity.screenLocked = false;
			activity.showControls(true);
			activity.hideHandler.sendEmptyMessageDelayed(1, 5000);
			if (activity.animUnlockView.getVisibility() != View.VISIBLE) {
				activity.showLockState();
			}
			break;
		case 1002:
			activity.lockStateView.setVisibility(View.INVISIBLE);
			activity.fadeOut(activity.lockStateView, 500);
			break;
		case 1003:
			activity.lockStateView.setVisibility(View.VISIBLE);
			break;
		}
		super.handleMessage(msg);
	}
}

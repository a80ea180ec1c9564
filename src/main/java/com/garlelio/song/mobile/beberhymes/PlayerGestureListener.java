/*
 * Turns touch gestures on the player into volume and track changes. Vertical scrolls change the
 * volume, in proportion to the drag while the video is visible and in fixed half steps otherwise.
 * Horizontal flings longer than a third of the screen width go to the previous or next video.
 * While the video is visible and the screen is locked, gestures are consumed with no effect.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// 手势监听

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
	final VideoViewPlayingActivity activity;

	PlayerGestureListener(VideoViewPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	/**
	 * Not changed in this class, so any horizontal speed passes the speed test.
	 */
	int minVelocity = 0;
	int swipeDistance = 0;

	// 更改视频的声音
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (e1 == null || e2 == null) {
			return true;
		}
		if (activity.isVideoVisible()) {
			if (activity.screenLocked) {
				return true;
			}
			if (Math.abs(distanceX) < Math.abs(distanceY)) {// 上下滑动
				float startY = e1.getRawY();
				int endY = (int) e2.getRawY();
				// The drag is measured from where the gesture began, not per event. With
				// screenHeight 1920 the divisor is 1920/6*4 = 1280, so a 320 px upward drag sends
				// adjustVolume(0.25), and a downward drag sends a negative value.
				activity.adjustVolume((startY - endY) / (activity.screenHeight / 6 * 4));
			}
		} else {
			if (Math.abs(distanceX) < Math.abs(distanceY)) {// 上下滑动
				float startY = e1.getRawY();
				int endY = (int) e2.getRawY();

				// The sign of the ratio times 0.5: once the drag passes half the divisor, each
				// further scroll event sends exactly +0.5 or -0.5, and shorter drags send nothing.
				if ((startY - endY) / (activity.screenHeight / 6 * 4) > 0.5) {
					activity.adjustVolume(((startY - endY)/(activity.screenHeight / 6 * 4)
							/ Math.abs((startY - endY)/(activity.screenHeight / 6 * 4)) * 0.5f));
				} else if ((startY - endY)/(activity.screenHeight / 6 * 4) < -0.5) {
					activity.adjustVolume((startY - endY)/(activity.screenHeight / 6 * 4)
							/ Math.abs((startY - endY)/(activity.screenHeight / 6 * 4)) * 0.5f);
				}
			} else {// 左右滑动
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 == null || e2 == null) {
			return true;
		}
		// Over the unlock animation, a rightward fling whose velocityX exceeds a fifth of the
		// screen width notifies the lock handler before the lock check runs.
		if (activity.animUnlockView.getVisibility() == View.VISIBLE) {
			int screenWidth = activity.getWindowManager().getDefaultDisplay()
					.getWidth();
			if (velocityX > screenWidth / 5) {
				activity.notifyLockHandler();
				return true;
			}
		}
		if (activity.isVideoVisible() && activity.screenLocked) {
			return true;
		}
		swipeDistance = activity.getWindowManager().getDefaultDisplay()
				.getWidth() / 3;
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (e1.getRawX() - e2.getRawX() > swipeDistance
					&& Math.abs(velocityX) > minVelocity) {

				// A leftward swipe goes to the previous video, locally and in DLNA mode.
				if (activity.isVideoVisible()) {
					activity.skipToPrevious();
				} else {
					activity.prevVideo();
				}

			} else if (e2.getRawX() - e1.getRawX() > swipeDistance
					&& Math.abs(velocityX) > minVelocity) {

				if (activity.isVideoVisible()) {
					activity.skipToNext();
				} else {
					activity.nextVideo();
				}
			}
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}
};

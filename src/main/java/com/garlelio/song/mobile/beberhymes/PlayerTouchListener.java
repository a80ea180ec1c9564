/*
 * Touch handler for the player surface. While screenLocked is set, a touch only reveals the unlock
 * control if it is hidden. Otherwise a down event records touchDownTime, and an up within 200 ms
 * counts as a tap: it toggles the controls, starts the first auto lock and, if fullStopBar was
 * showing, resumes playback on the renderer or the local view. Every event restarts the 5000 ms
 * delay of message 1 on hideHandler.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.MotionEvent;
import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;

class PlayerTouchListener implements View.OnTouchListener {

    final VideoViewPlayingActivity activity;

    PlayerTouchListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 如果已锁屏
        if (activity.screenLocked) {
            // 如果按钮没有显示，则显示
            if (activity.animUnlockView.getVisibility() != View.VISIBLE) {
                activity.showLockState();
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchDownTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: down at 1000 ms and up at 1150 ms gives 150, under 200, so it is a tap; an
            // up at 1250 ms is ignored.
            if ((System.currentTimeMillis() - activity.touchDownTime) < 200) {
                if (activity.tControlBar.getVisibility() == View.VISIBLE) {
                    activity.showControls(false);
                } else {
                    activity.showControls(true);
                }
                activity.startFirstAutoLock();
                if (activity.fullStopBar.getVisibility() == View.VISIBLE) {
                    if (!activity.isVideoVisible()) {
                        activity.mediaHandler
                                .sendEmptyMessage(1100);
                        VideoViewPlayingActivity.dlnaProvider.play();
                    } else {
                        activity.fullStopBar.setVisibility(View.GONE);
                        activity.playButton.setBackgroundResource(R.drawable.pause_btn_style);
                        // Without the paused flag the view is resumed and an idle player is
                        // restarted; with the flag set, playback restarts through
                        // startPlaybackOrFinish and the flag is cleared.
                        if (!activity.paused) {
                            activity.videoView.resume();
                            if (activity.playerStatus == PlayerStatus.PLAYER_IDLE) {
                                activity.startPlaybackOrFinish();
                            }
                        } else {
                            activity.startPlaybackOrFinish();
                            activity.paused = false;
                        }
                    }
                }
            }
        }
        activity.hideHandler.removeMessages(1);
        activity.hideHandler.sendEmptyMessageDelayed(1, 5000);
        // Returning true consumes every event, so the view's own onTouchEvent never runs.
        return true;
    }
}

/*
 * Toggles play and pause for either the local VideoView or the DLNA renderer. When the video is
 * visible it pauses or resumes the view, swaps the button drawable, shows or hides fullStopBar and
 * keeps UrlFactory.pausedByUser in step. Otherwise it chooses by activity.userPaused, either
 * posting 1101 and pausing the renderer or posting 1100 and starting it.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class PlayPauseClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    PlayPauseClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isVideoVisible()) {
            if (activity.videoView.isPlaying()) {
                activity.playButton.setBackgroundResource(R.drawable.play_btn_style);
                activity.fullStopBar.setVisibility(View.VISIBLE);
                activity.videoView.pause();
                UrlFactory.pausedByUser = true;
            } else {
                // After a user pause, an idle player (stopped when the screen was left) restarts
                // through startPlaybackOrFinish instead of resume.
                if (UrlFactory.pausedByUser && activity.playerStatus == PlayerStatus.PLAYER_IDLE) {
                    activity.startPlaybackOrFinish();
                    activity.paused = false;
                } else {
                    activity.playButton.setBackgroundResource(R.drawable.pause_btn_style);
                    activity.fullStopBar.setVisibility(View.GONE);
                    activity.videoView.resume();
                }
                // The flag is cleared on both resume paths, so only a fresh pause sets it again.
                UrlFactory.pausedByUser = false;
            }
        } else {
            // PlayerEventListener sets userPaused true after a successful renderer play and false
            // after a successful stop, so true here means the renderer was last told to play.
            if (activity.userPaused) {
                activity.mediaHandler.sendEmptyMessage(1101);
                VideoViewPlayingActivity.dlnaProvider.pause();
            } else {
                activity.mediaHandler.sendEmptyMessage(1100);
                VideoViewPlayingActivity.dlnaProvider.play();
            }
        }
        // Restarts the 5000 ms delay of message 1 on hideHandler after either path.
        activity.hideHandler.removeMessages(1);
        activity.hideHandler.sendEmptyMessageDelayed(1, 5000);
    }
}

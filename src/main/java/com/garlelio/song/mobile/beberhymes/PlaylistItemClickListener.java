/*
 * Handles a tap on a playlist row by first making that row the shared UrlFactory.playIndex. For
 * local playback it acts only when the player status is PLAYER_PREPARED: it stops the view, sets
 * pendingSeek, hides the controls and posts message 0 to playHandler. For an unpaid album, a row
 * whose id is in UrlFactory.retryCodes posts 0 and returns early. When no video is visible, it
 * sends the new URL to the renderer on a TaskExecutor thread.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;
import android.widget.AdapterView;

import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final VideoViewPlayingActivity activity;

    PlaylistItemClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The index is set first because playHandler's message and PlayUrlRunnable read playIndex
        // later rather than receiving the position.
        UrlFactory.playIndex = position;
        if (activity.isVideoVisible()) {
            if (activity.playerStatus == PlayerStatus.PLAYER_PREPARED) {
                if (activity.playerStatus == PlayerStatus.PLAYER_IDLE) {
                    activity.hideHandler.removeMessages(1);
                    activity.hideHandler.sendEmptyMessageDelayed(1, 5000);
                } else {
                    if (activity.playerStatus != PlayerStatus.PLAYER_IDLE) {
                        activity.videoView.stopPlayback();
                    }
                    activity.pendingSeek = true;
                    activity.showControls(false);

                    if (!VideoViewPlayingActivity.albumPayed) {
                        if (UrlFactory.retryCodes != null) {
                            int[] retryCodes = UrlFactory.retryCodes;
                            // A linear scan; the first matching id posts message 0 and returns
                            // before the hide delay is restarted.
                            for (int i = 0, len = retryCodes.length; i < len; i++) {
                                if (retryCodes[i] == activity.videoList.get(
                                        UrlFactory.playIndex).getId()) {
                                    activity.playHandler.sendEmptyMessage(0);
                                    return;
                                }
                            }
                        }
                        // Removing any pending message 0 first leaves one queued play request, so
                        // rapid taps start only the last row chosen.
                        if (activity.playHandler.hasMessages(0)) {
                            activity.playHandler.removeMessages(0);
                        }
                        activity.playHandler.sendEmptyMessage(0);
                        activity.hideHandler.removeMessages(1);
                        activity.hideHandler.sendEmptyMessageDelayed(1, 5000);
                    } else {
                        // As in the unpaid branch, any pending message 0 is replaced so that one
                        // play request stays queued.
                        if (activity.playHandler.hasMessages(0)) {
                            activity.playHandler.removeMessages(0);
                        }
                        activity.playHandler.sendEmptyMessage(0);
                    }
                }
            }
        } else {
            // The URL lookup runs off the UI thread, and the controls are hidden at once without
            // waiting for it.
            TaskExecutor.getInstance().execute(new PlayUrlRunnable(this));
            activity.showControls(false);
            activity.hideHandler.removeMessages(1);
            activity.hideHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }
}

/*
 * Previous button of the player: calls skipToPrevious while the video view is visible, otherwise
 * prevVideo.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    PreviousClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes to the previous video, locally or on the remote device.
        if (activity.isVideoVisible()) {
            activity.skipToPrevious();
        } else {
            activity.prevVideo();
        }
    }
}

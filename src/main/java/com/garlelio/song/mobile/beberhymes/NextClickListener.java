/*
 * Next button of the player: calls skipToNext while the video view is visible, otherwise
 * nextVideo.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    NextClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes to the next video, locally or on the remote device.
        if (activity.isVideoVisible()) {
            activity.skipToNext();
        } else {
            activity.nextVideo();
        }
    }
}

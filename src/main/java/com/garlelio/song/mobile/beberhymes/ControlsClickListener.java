package com.garlelio.song.mobile.beberhymes;

import android.view.View;

class ControlsClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    ControlsClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The same button skips forward locally but goes to the previous video on the remote
        // device.
        if (activity.isVideoVisible()) {
            activity.skipNext();
        } else {
            activity.prevVideo();
        }
    }
}

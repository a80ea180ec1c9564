package com.garlelio.song.mobile.beberhymes;

import android.view.View;

class ShowHideClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    ShowHideClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Mirrors ControlsClickListener: skips back locally, but goes to the next video on the
        // remote device.
        if (activity.isVideoVisible()) {
            activity.skipPrevious();
        } else {
            activity.nextVideo();
        }
    }
}

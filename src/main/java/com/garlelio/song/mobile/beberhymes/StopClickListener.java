/*
 * Stop button handler. It marks the activity as finishing, exiting and stopped, clears the resume
 * position and the user-pause flag, stops the DLNA renderer and finishes the activity.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class StopClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    StopClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishing = true;
        activity.exiting = true;
        activity.stopped = true;
        // MessengerConnection sends resumePosition as arg1, so any later send carries 0.
        activity.resumePosition = 0;
        UrlFactory.pausedByUser = false;
        VideoViewPlayingActivity.dlnaProvider.stop();
        activity.finish();
    }
}

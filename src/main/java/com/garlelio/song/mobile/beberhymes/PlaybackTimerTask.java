package com.garlelio.song.mobile.beberhymes;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {

    final VideoViewPlayingActivity activity;

    PlaybackTimerTask(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // touchSkip picks message 1 or 2 and is cleared after each run, so a touch affects only
        // one tick.
        if (activity.touchSkip) {
            activity.playHandler.sendEmptyMessage(1);
        } else {
            activity.playHandler.sendEmptyMessage(2);
        }
        activity.touchSkip = false;
    }
}

package com.garlelio.song.mobile.beberhymes;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {

    final VideoViewPlayingActivity activity;

    PlaybackTimerTask(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // skippingBack picks message 1 (step back) or 2 (step forward) and is cleared after each
        // run, so a skip affects only one tick.
        if (activity.skippingBack) {
            activity.playHandler.sendEmptyMessage(1);
        } else {
            activity.playHandler.sendEmptyMessage(2);
        }
        activity.skippingBack = false;
    }
}

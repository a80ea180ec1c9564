/*
 * Polls the shared MediaPlayer every 200 ms while it plays and stores its position in whole
 * seconds; 12750 ms becomes 12.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.os.Handler;
import android.os.Message;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class ProgressHandler extends Handler {
    final AudioPlayer player;

    ProgressHandler(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (UrlFactory.mediaPlayer != null && UrlFactory.mediaPlayer.isPlaying()) {
            AudioPlayer.playPosition = UrlFactory.mediaPlayer
                    .getCurrentPosition() / 1000;
        }
        // Posts itself again every time, so the loop runs until AudioPlayer.stop removes message
        // 0.
        player.progressHandler.sendEmptyMessageDelayed(0, 200);
    }
}

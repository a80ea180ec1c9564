/*
 * Toggles the service's player on the "com.garlelio.song.backgroundplay" broadcast, resuming it
 * when it is not playing and pausing it when it is.
 */
package com.garlelio.song.mobile.beberhymes.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayToggleReceiver extends BroadcastReceiver {
    final MediaPlayerService service;

    PlayToggleReceiver(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.garlelio.song.backgroundplay".equals(action)) {
            // Any player state that is not playing, including paused or not yet loaded, takes the
            // resume branch.
            if (!service.mediaPlayer.isPlaying()) {
                service.mediaPlayer.resume();
            } else {
                service.mediaPlayer.pause();
            }
        }
    }

}

/*
 * Listens for the "com.garlelio.song.backgroundnext" broadcast and asks the service's
 * PlaybackHandler to move to the next track, but only while the player is idle or prepared.
 */
package com.garlelio.song.mobile.beberhymes.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;

class NextReceiver extends BroadcastReceiver {
    final MediaPlayerService service;

    NextReceiver(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.garlelio.song.backgroundnext".equals(action)) {
            // A request that arrives while a track is preparing is dropped, not queued.
            if (service.playerStatus == PlayerStatus.PLAYER_IDLE
                    || service.playerStatus == PlayerStatus.PLAYER_PREPARED) {
                service.playHandler.sendEmptyMessage(1);
            }
        }
    }
}

/*
 * Receives AudioPlayer events for the service. It records player status, applies the pending seek
 * once prepared, and on completion picks the next track according to UrlFactory.playMode.
 */
package com.garlelio.song.mobile.beberhymes.service;

import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.PlaybackCallback;

import java.util.Random;

class PlayerCallback implements PlaybackCallback {
    final MediaPlayerService service;

    PlayerCallback(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onPrepared() {
        service.playerStatus = PlayerStatus.PLAYER_PREPARED;
        // The seek runs even when seekPosition is 0; a non-zero offset applies to the first
        // prepare only.
        service.mediaPlayer.seek(service.seekPosition);
        if (service.seekPosition > 0) {
            service.seekPosition = 0;
        }

    }

    @Override
    public void onComplete() {
        service.playerStatus = PlayerStatus.PLAYER_IDLE;
        switch (UrlFactory.playMode) {
            case LOOPMODE:
                service.playHandler.sendEmptyMessage(1);
                break;
            case RANDOMMODE:
                // The random pick goes through message 1, which advances it by one; with 5 tracks
                // a pick of 2 plays index 3, and a pick of 4 wraps to 0.
                Random random = new Random();
                int newIndex = random.nextInt(service.playlist.size());
                UrlFactory.playIndex = newIndex;
                service.playHandler.sendEmptyMessage(1);
                break;
            case SINGLEMODE:
                // Message 0 skips the advance, so the same index is prepared again.
                service.playHandler.sendEmptyMessage(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int what, int extra) {
        service.playerStatus = PlayerStatus.PLAYER_IDLE;
    }

}

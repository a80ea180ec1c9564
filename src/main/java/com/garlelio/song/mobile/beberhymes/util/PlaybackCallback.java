/*
 * Events that AudioPlayer passes on from its MediaPlayer to one listener.
 */
package com.garlelio.song.mobile.beberhymes.util;

public interface PlaybackCallback {

    public void onComplete();

    public void onPrepared();

    public void onError(int what, int extra);
}

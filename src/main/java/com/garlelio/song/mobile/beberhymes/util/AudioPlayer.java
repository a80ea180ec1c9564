/*
 * Wraps one MediaPlayer kept in the static UrlFactory.mediaPlayer, so all AudioPlayer instances
 * and the helper classes act on the same player. The constructor creates and wires the player and
 * registers a CallStateListener. load resets the player, sets the source, prepares it and starts
 * the ProgressHandler loop that copies the position into playPosition. onPrepared is where
 * playback starts, and completion and errors go to the PlaybackCallback. stop releases the player,
 * nulls the shared field, ends the loop and unregisters the call listener, so a new AudioPlayer is
 * needed before loading again.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

import java.io.IOException;

public class AudioPlayer implements OnCompletionListener, OnErrorListener,
        OnPreparedListener {

    /**
     * Current position in whole seconds, written by ProgressHandler and reset to 0 by stop; it is
     * static, so all instances share it.
     */
    public static int playPosition = 0;
    /**
     * Set by CallStateListener while a ringing call holds playback paused; while it is true,
     * onCompletion does not notify the listener.
     */
    boolean pausedByCall;
    private PlaybackCallback listener;

    Handler progressHandler = new ProgressHandler(this);
    PhoneStateListener phoneListener = new CallStateListener(this);

    private TelephonyManager telephony;

    public AudioPlayer(Context context) {
        telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        try {
            UrlFactory.mediaPlayer = new MediaPlayer();
            UrlFactory.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            UrlFactory.mediaPlayer.setOnPreparedListener(this);
            UrlFactory.mediaPlayer.setOnErrorListener(this);
            UrlFactory.mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
        }
    }

    public void seek(int value) {
        // value is in seconds, like playPosition; seek(90) seeks to 90000 ms.
        UrlFactory.mediaPlayer.seekTo(value * 1000);
    }

    public void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    public void load(String uri) {
        try {
            UrlFactory.mediaPlayer.reset();
            UrlFactory.mediaPlayer.setDataSource(uri);
            UrlFactory.mediaPlayer.prepare();
            // Without this check, a second load would start a second polling loop next to the one
            // already queued.
            if (!progressHandler.hasMessages(0)) {
                progressHandler.sendEmptyMessage(0);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public boolean isPlaying() {
        return UrlFactory.mediaPlayer.isPlaying();
    }

    public void pause() {
        // pausedByUser is true after pause and false after resume.
        // onPrepared and CallStateListener read it.
        UrlFactory.pausedByUser = true;
        if (UrlFactory.mediaPlayer != null) {
            UrlFactory.mediaPlayer.pause();
        }
        // Switches the notification button to the play icon; BackgroundNotification.show must
        // already have run, because its views are used here.
        BackgroundNotification.getInstance().setPlayPressed();
    }

    public void resume() {
        UrlFactory.pausedByUser = false;
        if (UrlFactory.mediaPlayer != null) {
            UrlFactory.mediaPlayer.start();
        }
        BackgroundNotification.getInstance().setStopPressed();
    }

    public void stop() {
        if (UrlFactory.mediaPlayer != null) {
            UrlFactory.mediaPlayer.stop();

            UrlFactory.mediaPlayer.release();
            UrlFactory.mediaPlayer = null;
            playPosition = 0;
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        progressHandler.removeMessages(0);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // reset returns the player to the idle state, so the next load can set a new source.
        mp.reset();
        if (listener != null && !pausedByCall) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
        // Returning false tells MediaPlayer the error was not handled, so onCompletion also runs
        // after each error.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        UrlFactory.mediaPlayer.start();
        if (listener != null) {
            listener.onPrepared();
        }
        mp.start();
        // If the user paused before this track was prepared, playback is paused again at once and
        // pausedByUser stays true.
        if (UrlFactory.pausedByUser) {
            pause();
        }
    }
}

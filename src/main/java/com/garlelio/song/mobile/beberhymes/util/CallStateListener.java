/*
 * Pauses playback when an incoming call rings. When the phone is idle again, it resumes playback
 * only if it was playing when the ring began. Other call states are ignored.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class CallStateListener extends PhoneStateListener {
    final AudioPlayer player;
    // 1000: playback was running when the call came in, 1001: it was paused
    private int resumeState;

    CallStateListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                //如果正在播放，记录状态，停止播放
                if (UrlFactory.pausedByUser) {
                    resumeState = 1001;
                } else {
                    resumeState = 1000;
                }
                // player.pause also sets pausedByUser, so the state has to be read before this
                // call.
                player.pause();
                player.pausedByCall = true;
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (player.pausedByCall) {
                    player.pausedByCall = false;
                    if (resumeState == 1000) {
                        UrlFactory.pausedByUser = false;
                        player.resume();
                    }
                }
                // Runs on every idle report, whether or not a call had paused playback.
                UrlFactory.pausedByUser = false;
                break;
        }
    }
}

/*
 * Gives an empty body to every DLNAActionListener callback. A caller can extend it and override
 * only the results it cares about, ignoring the rest. The callbacks report whether each
 * render-device action succeeded, with a status code and message, and some add the current mute or
 * volume value.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import com.baidu.cyberplayer.dlna.DLNAActionListener;

/**
 * 描述：空的接口实现类
 */
public class DlnaActionListenerAdapter implements DLNAActionListener {
    private final String tag = "DLNAAction";

    /**
     * Ignores the result of choosing a render device. Selection, media URI, enable and disable
     * results are all dropped unless a subclass overrides these methods.
     */
    @Override
    public void onSelectRenderDevice(boolean isSUCCESS, int statusCode, String resultMsg) {
    }

    @Override
    public void onSetMediaURI(boolean isSUCCESS, int statusCode, String resultMsg) {

    }

    @Override
    public void onEnableDLNA(boolean isSUCCESS, int statusCode, String resultMsg) {
    }

    @Override
    public void onDisableDLNA(boolean isSUCCESS, int statusCode, String resultMsg) {

    }

    /**
     * Playback control results (play, pause, stop, seek) are also ignored by default.
     */
    @Override
    public void onPlay(boolean isSUCCESS, int statusCode, String resultMsg) {
    }

    @Override
    public void onPause(boolean isSUCCESS, int statusCode, String resultMsg) {

    }

    @Override
    public void onStop(boolean isSUCCESS, int statusCode, String resultMsg) {
    }

    @Override
    public void onSeek(boolean isSUCCESS, int statusCode, String resultMsg) {

    }

    /**
     * Mute, volume and protocol query results are discarded as well, including the values they
     * carry.
     */
    @Override
    public void onSetMute(boolean isSUCCESS, int statusCode, String resultMsg) {
    }

    @Override
    public void onGetMute(boolean isSUCCESS, boolean currentMute, int statusCode, String resultMsg) {
    }

    @Override
    public void onSetVolume(boolean isSUCCESS, int statusCode, String resultMsg) {
    }

    @Override
    public void onGetVolume(boolean isSUCCESS, int currentVolume, int statusCode, String resultMsg) {
    }

    @Override
    public void onGetSupportedProtocols(boolean isSUCCESS, String resultAnnouce,
                                        int statusCode, String resultMsg) {
    }
}

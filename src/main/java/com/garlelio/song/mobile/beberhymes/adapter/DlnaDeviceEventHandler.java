/*
 * Turns raw DLNA device events into typed callbacks. onEventReceived checks the event type.
 * Render-state strings go to onPlaying, onPaused, onStopped or onTransitioning, and duration and
 * position strings are turned into whole seconds by parseDuration. The hook methods are empty, so
 * a subclass overrides the ones it needs.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import com.baidu.cyberplayer.dlna.DLNADeviceEventListener;
import com.baidu.cyberplayer.dlna.DLNAEventType;

public class DlnaDeviceEventHandler implements DLNADeviceEventListener {
    private final String tag = "DLNADeviceEvent";


    public void onPositionChanged(int current) {
    }

    public void onDurationChanged(int duration) {
    }

    public void onPlaying() {
    }

    public void onPaused() {
    }

    public void onTransitioning() {
    }

    public void onStopped() {
    }

    /**
     * 根据事件类型分发播放状态、时长和进度的变化
     */
    @Override
    public void onEventReceived(DLNAEventType type, String value) {

        // State strings are matched without regard to case; any state other than the four listed
        // is ignored.
        if (type == DLNAEventType.RENDER_STATE_UPDATE) {
            if (value.equalsIgnoreCase("playing")) {
                onPlaying();

            } else if (value.equalsIgnoreCase("paused_playback")) {
                onPaused();

            } else if (value.equalsIgnoreCase("stopped")) {
                onStopped();
            } else if (value.equalsIgnoreCase("transitioning")) {
                onTransitioning();
            }

        } else if (type == DLNAEventType.DURATION_UPDATE) {
            // A null duration or position value sends no callback at all.
            if (null != value) {
                onDurationChanged(parseDuration(value));
            }

        } else if (type == DLNAEventType.POSITION_UPDATE) {
            if (null != value) {
                onPositionChanged(parseDuration(value));
            }

        }

    }

    /**
     * 时间转换，将DLNA返回的时间类型转换成基本类型，hour:minute:second
     *
     * @param src hour:minute:second 格式的时间
     * @return 总秒数
     */
    private int parseDuration(String src) {
        // Cuts anything after two characters past the last colon on long strings. For example,
        // "00:01:05.000" (length 12, last colon at index 5) becomes "00:01:05".
        if (src.length() > 8 && src.lastIndexOf(":") < src.length() - 2) {
            src = src.substring(0, src.lastIndexOf(":") + 3);
        }

        String newStr;
        int hour = 0, minute = 0, second = 0;
        try {
            newStr = src.substring(src.lastIndexOf(":") + 1);

            if (newStr.length() > 2) {
                newStr = newStr.substring(0, 2);
            }
            second = Integer.parseInt(newStr);

            newStr = src.substring(0, src.lastIndexOf(":"));
            minute = Integer.parseInt(newStr.substring(newStr.lastIndexOf(":") + 1));

            // With no hour part, substring(0, -1) throws, so the hour stays 0. For example,
            // "02:30" gives 2 minutes and 30 seconds.
            hour = Integer.parseInt(newStr.substring(0, newStr.lastIndexOf(":")));
        } catch (Exception e) {
        }
        // For example, "01:02:03" gives 3 + 2*60 + 1*3600 = 3723 seconds.
        return second + minute * 60 + hour * 60 * 60;
    }
}

/*
 * Links the progress bar to the time display and to the rest alarm. Every progress change updates
 * the current time text. Changes not made by the user also advance a counter toward
 * restIntervalMinutes times 60, and reaching it pauses the video and opens AlarmDialog. Dragging
 * removes message 11 from mainHandler; on release it seeks the local view and posts 11 again, or
 * seeks the renderer.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.Intent;
import android.widget.SeekBar;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoViewPlayingActivity activity;

    SeekBarListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        VideoViewPlayingActivity.setTimeText(activity, activity.currentTimeView, progress);
        // 自动锁屏剩余时间，分钟；拖动进度条不算播放时间
        if (activity.restIntervalMinutes != 0 && !fromUser) {
            // 已播放秒数
            if (UrlFactory.elapsedSeconds != (activity.restIntervalMinutes * 60)) {
                UrlFactory.elapsedSeconds++;
            } else {
                activity.videoView.pause();
                UrlFactory.elapsedSeconds = 0;
                Intent alertIntent = new Intent(activity, AlarmDialog.class);
                activity.sharing = true;
                activity.startActivity(alertIntent);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.mainHandler.removeMessages(11);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.isVideoVisible()) {
            int position = seekBar.getProgress();
            // The bar's progress is passed unchanged to seekTo, so the bar's units must match the
            // video view's seek units.
            activity.videoView.seekTo(position);
            activity.mainHandler.sendEmptyMessage(11);
        } else {
            VideoViewPlayingActivity.dlnaProvider.seek(VideoViewPlayingActivity.seekPositionFor(activity,
                    seekBar.getProgress()));
        }
    }
}

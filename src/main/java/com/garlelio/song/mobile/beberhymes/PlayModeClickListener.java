/*
 * Cycles the shared play mode on each click. It advances UrlFactory.playMode with nextMode, shows
 * that mode's icon on loopView, toasts the mode's name for the three listed modes and restarts the
 * 5000 ms delay of message 1 on hideHandler.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class PlayModeClickListener implements View.OnClickListener {

    /**
     * Holds only the most recent toast; each click replaces it with a new one.
     */
    private CustomToast modeDialog;
    final VideoViewPlayingActivity activity;

    PlayModeClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // playMode is a static field in UrlFactory, so every reader sees the new mode, not just
        // this activity.
        UrlFactory.playMode = UrlFactory.playMode.nextMode();
        activity.loopView.setBackgroundResource(UrlFactory.playMode.getIconResources());
        switch (UrlFactory.playMode) {
            case LOOPMODE:
                modeDialog = new CustomToast(activity);
                modeDialog.setText(R.string.play_mode_01);
                modeDialog.show();
                break;
            case SINGLEMODE:
                modeDialog = new CustomToast(activity);
                modeDialog.setText(R.string.play_mode_02);
                modeDialog.show();
                break;
            case RANDOMMODE:
                modeDialog = new CustomToast(activity);
                modeDialog.setText(R.string.play_mode_03);
                modeDialog.show();
                break;
            // Any other mode value still updates the icon but shows no toast.
            default:
                break;
        }
        activity.hideHandler.removeMessages(1);
        activity.hideHandler.sendEmptyMessageDelayed(1, 5000);
    }
}

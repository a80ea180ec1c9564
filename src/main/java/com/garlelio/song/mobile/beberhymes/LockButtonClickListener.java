/*
 * Toggles the player's animated unlock icon: a tap hides it if it is visible, otherwise starts its
 * frame animation, shows it and schedules UnlockAnimHideTask to hide it after three seconds.
 */
package com.garlelio.song.mobile.beberhymes;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

class LockButtonClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    LockButtonClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.animUnlockView.getVisibility() == View.VISIBLE) {
            activity.dismissView(activity.animUnlockView);
            // Set to GONE here, so a hide task still pending from the last show finds GONE and
            // sends nothing.
            activity.animUnlockView.setVisibility(View.GONE);
        } else {
            ((AnimationDrawable) activity.animUnlockView.getBackground()).start();
            activity.animUnlockView.setVisibility(View.VISIBLE);
            activity.showView(activity.animUnlockView);
            TimerTask hideTask = new UnlockAnimHideTask(this);
            // Each show creates a new Timer. After 3000 ms the task hides the icon only if it is
            // still not GONE.
            new Timer().schedule(hideTask, 3000);
        }
    }
}

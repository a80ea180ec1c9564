/*
 * Timer task that LockButtonClickListener schedules three seconds after the unlock icon is shown;
 * it reaches the activity through that listener.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

import java.util.TimerTask;

class UnlockAnimHideTask extends TimerTask {

    final LockButtonClickListener owner;

    UnlockAnimHideTask(LockButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, so it posts message 1004 to lockHandler instead of changing
        // views itself.
        if (owner.activity.animUnlockView.getVisibility() != View.GONE) {
            owner.activity.lockHandler.sendEmptyMessage(1004);
        }
    }
}

/*
 * Slides the playlist panel in or out when its toggle changes. Checking cancels the hide delay and
 * starts a 200 ms slide from the panel's width to zero, with SlideAnimationListener filling the
 * list at the start. Unchecking slides the panel back out, hides it and posts message 1 on
 * hideHandler again with a 5000 ms delay.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.garlelio.song.mobile.beberhymes.ui.CheckedChangeListener;

class SlideViewListener implements CheckedChangeListener {

    final VideoViewPlayingActivity activity;

    SlideViewListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(View v, boolean isChecked) {
        if (isChecked) {
            activity.hideHandler.removeMessages(1);
            TranslateAnimation animation = new TranslateAnimation(activity.listControlBar.getWidth(), 0, 0, 0);
            animation.setDuration(200);
            animation.setAnimationListener(new SlideAnimationListener(this));
            activity.listControlBar.startAnimation(animation);
        } else {
            TranslateAnimation animation = new TranslateAnimation(0, activity.listControlBar.getWidth(), 0, 0);
            animation.setDuration(200);
            activity.listControlBar.startAnimation(animation);
            // INVISIBLE rather than GONE keeps the panel's width, which the next slide-in uses as
            // its starting offset.
            activity.listControlBar.setVisibility(View.INVISIBLE);
            activity.hideHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }
}

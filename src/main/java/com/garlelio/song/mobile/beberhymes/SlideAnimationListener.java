/*
 * When the playlist panel's slide-in starts, this fills playListView with a new adapter over
 * videoList, scrolls it to UrlFactory.playIndex and makes listControlBar visible, so the panel
 * shows while it moves.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;
import android.view.animation.Animation;

import com.garlelio.song.mobile.beberhymes.adapter.VideoListAdapter;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class SlideAnimationListener implements Animation.AnimationListener {

    final SlideViewListener owner;

    SlideAnimationListener(SlideViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A fresh adapter is built on each opening, so it reflects videoList as it is at that
        // moment.
        owner.activity.playListView.setAdapter(new VideoListAdapter(owner.activity,
                owner.activity.videoList));
        owner.activity.playListView.setSelection(UrlFactory.playIndex);
        owner.activity.listControlBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}

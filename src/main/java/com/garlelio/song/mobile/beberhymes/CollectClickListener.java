/*
 * Toggles whether the video at UrlFactory.playIndex is in the collection. It reads the activity's
 * collected state, then inserts or deletes that video through collectStore, sets the checkbox to
 * match and shows a toast. Every click also restarts the 5000 ms delay of message 1 on
 * hideHandler.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class CollectClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    CollectClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isCollected()) {
            // UrlFactory.playIndex must be a valid index into videoList. The checkbox is set only
            // after the store call returns.
            activity.collectStore.insertVideo(activity, activity.videoList.get(UrlFactory.playIndex));
            activity.collectBox.setChecked(true);
            CustomToast mToast = new CustomToast(activity);
            mToast.setText(activity.getResources().getString(R.string.collect_success));
            mToast.show();
        } else {
            activity.collectStore.deleteVideo(activity, activity.videoList.get(UrlFactory.playIndex));
            CustomToast mToast = new CustomToast(activity);
            mToast.setText(activity.getResources().getString(R.string.cancel_collect_success));
            mToast.show();
            activity.collectBox.setChecked(false);
        }
        // Removing the pending message 1 before posting it again leaves a single delayed message,
        // timed from this click.
        activity.hideHandler.removeMessages(1);
        activity.hideHandler.sendEmptyMessageDelayed(1, 5000);
    }
}

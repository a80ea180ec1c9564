/*
 * Handles taps in the collected-videos list by opening the player on the tapped video.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final CollectHandler handler;

    CollectItemClickListener(CollectHandler collectHandler) {
        this.handler = collectHandler;
    }

    /**
     * Opens the player with the whole collected list and the tapped index as the start point.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The whole list goes along as a Serializable so the player can move between videos;
        // playpoint is the AdapterView position, e.g. tapping the third row passes 2.
        bundle.putSerializable("playlist", this.handler.activity.videos);
        bundle.putInt("playpoint", position);
        this.handler.activity.openActivity(VideoViewPlayingActivity.class, bundle);
    }
}

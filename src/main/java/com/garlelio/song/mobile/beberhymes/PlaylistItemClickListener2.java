package com.garlelio.song.mobile.beberhymes;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener2 implements AdapterView.OnItemClickListener {
    final CollectHandler handler;

    PlaylistItemClickListener2(CollectHandler collectHandler) {
        this.handler = collectHandler;
    }

    /**
     * Opens the player with the whole collected list and the tapped index as the start point.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("playlist", this.handler.activity.videos);
        bundle.putInt("playpoint", i);
        this.handler.activity.openActivity(VideoViewPlayingActivity.class, bundle);
    }
}

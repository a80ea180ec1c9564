package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class PlayUrlRunnable implements Runnable {

    final PlaylistItemClickListener owner;

    PlayUrlRunnable(PlaylistItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs off the UI thread. playIndex is read when this runs, so a later click before
        // that changes which item is sent.
        VideoViewPlayingActivity.dlnaProvider.setMediaURI(VideoViewPlayingActivity.fetchVideoAttribute(owner.activity,
                UrlFactory.playIndex, "online"));
    }
}

/*
 * Receives progress from collectStore.deleteAll, which CollectWarnCallback starts, and reaches the
 * collect screen through the chain of parent, handler and activity fields.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.listener.DownloadProgressListener;

class CollectDeleteCallback implements DownloadProgressListener {
    final CollectWarnCallback parent;

    CollectDeleteCallback(CollectWarnCallback collectWarnCallback) {
        this.parent = collectWarnCallback;
    }

    @Override
    public void onComplete() {
    }

    /**
     * Each progress report empties the activity's video list and redraws it. onComplete does
     * nothing, so the screen is cleared as soon as the first progress report arrives.
     */
    @Override
    public void onProgress(int i) {
        this.parent.parent.handler.activity.videos.clear();
        this.parent.parent.handler.activity.adapter.notifyDataSetChanged();
    }
}

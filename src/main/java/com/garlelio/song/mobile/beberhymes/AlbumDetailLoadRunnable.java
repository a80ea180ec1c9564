/*
 * Ends the album detail loading state by hiding the activity's loading view and showing its
 * content container; it touches views, so it must run on the UI thread.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

class AlbumDetailLoadRunnable implements Runnable {
    final AlbumDetailActivity activity;

    AlbumDetailLoadRunnable(AlbumDetailActivity albumDetailActivity) {
        this.activity = albumDetailActivity;
    }

    public void run() {
        this.activity.loadingView.hide();
        this.activity.container.setVisibility(View.VISIBLE);
    }
}

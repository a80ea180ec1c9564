/*
 * Redraws the download tab's list by calling notifyDataSetChanged on the fragment's adapter,
 * reached through HomeDownloadHandler.
 */
package com.garlelio.song.mobile.beberhymes.frag;

class HomeDownloadPauseRefreshRunnable implements Runnable{

    final HomeDownloadHandler handler;

    HomeDownloadPauseRefreshRunnable(HomeDownloadHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        // Posted 500 ms after pausing all downloads (1007), to redraw the rows.
        handler.downloadFrag.adapter.notifyDataSetChanged();
    }
}

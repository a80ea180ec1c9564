/*
 * Redraws the download tab's list by calling notifyDataSetChanged on the fragment's adapter,
 * reached through HomeDownloadHandler.
 */
package com.garlelio.song.mobile.beberhymes.frag;

class HomeDownloadStartRefreshRunnable implements Runnable {

    final HomeDownloadHandler handler;

    HomeDownloadStartRefreshRunnable(HomeDownloadHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        // Posted 700 ms after starting all downloads (1006), to redraw the rows.
        handler.downloadFrag.adapter.notifyDataSetChanged();
    }
}

package com.garlelio.song.mobile.beberhymes.frag;

class HomeDownloadRefreshOnceRunnable implements Runnable {

    final HomeDownloadHandler handler;

    HomeDownloadRefreshOnceRunnable(HomeDownloadHandler h) {
        handler = h;
    }

    @Override
    public void run() {
        // Posted 700 ms after starting all downloads (1006), to redraw the rows.
        handler.downloadFrag.adapter.notifyDataSetChanged();
    }
}

/*
 * Redraws the download list when DownloadWorkHandler posts it 700 ms after starting all downloads,
 * so the list shows their state after that delay.
 */
package com.garlelio.song.mobile.beberhymes;

class DeleteRefreshRunnable implements Runnable {
    final DownloadWorkHandler handler;

    DeleteRefreshRunnable(DownloadWorkHandler downloadWorkHandler) {
        this.handler = downloadWorkHandler;
    }

    public void run() {
        this.handler.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Redraws the download list when DownloadWorkHandler posts it 500 ms after pausing the active
 * download, so the paused state appears.
 */
package com.garlelio.song.mobile.beberhymes;

class PauseRefreshRunnable implements Runnable {
    final DownloadWorkHandler handler;

    PauseRefreshRunnable(DownloadWorkHandler downloadWorkHandler) {
        this.handler = downloadWorkHandler;
    }

    public void run() {
        this.handler.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Redraws the download list when DownloadSwipeListener posts it 500 ms after a tap pauses or
 * resumes a task, so the task's new state appears.
 */
package com.garlelio.song.mobile.beberhymes;

class SwipeRefreshRunnable implements Runnable {
    final DownloadSwipeListener listener;

    SwipeRefreshRunnable(DownloadSwipeListener downloadSwipeListener) {
        this.listener = downloadSwipeListener;
    }

    public void run() {
        this.listener.activity.adapter.notifyDataSetChanged();
    }
}

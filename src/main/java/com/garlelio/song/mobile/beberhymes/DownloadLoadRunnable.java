/*
 * Rebuilds the downloads screen's data and view in one pass. entries gets the videos of the
 * unfinished tasks in UrlFactory.downloadTasks, followed by every finished download from
 * DownloadResultDao; the finished downloads alone are also kept in downloads. It then hides the
 * loading view and shows either the list with its delete button or the empty view, so it must run
 * on the UI thread.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;

class DownloadLoadRunnable implements Runnable {
    final DownloadActivity activity;

    DownloadLoadRunnable(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    public void run() {
        this.activity.entries.clear();
        for (Integer num : UrlFactory.downloadTasks.keySet()) {
            VideoBean videoBean = UrlFactory.downloadTasks.get(num).getBean();
            this.activity.entries.add(videoBean);
        }
        this.activity.downloads.clear();
        this.activity.downloads.addAll(DownloadResultDao.getInstance(this.activity).getAll());
        // Unfinished tasks come first and finished downloads after them. downloads holds only the
        // finished ones, and playback indexes into that list.
        this.activity.entries.addAll(this.activity.downloads);
        this.activity.loadingView.hide();
        if (this.activity.entries.size() >= 1) {
            this.activity.deleteButton.setVisibility(View.VISIBLE);
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.activity.emptyContainer.setVisibility(View.VISIBLE);
        this.activity.deleteButton.setVisibility(View.GONE);
    }
}

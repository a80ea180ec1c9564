/*
 * Does the downloads screen's heavier work on the looper it is built with and reports to the
 * activity's uiHandler. 1000 rebuilds entries and downloads in the same way as
 * DownloadLoadRunnable and then sends 1001. 1005 stops and deletes every unfinished task, empties
 * the shared UrlFactory maps and the DownloadResultDao records, and sends 1005. 1006 starts all
 * downloads and 1007 pauses the active one, each followed by a delayed redraw.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.util.Downloader;

class DownloadWorkHandler extends Handler {
    final DownloadActivity activity;

    public DownloadWorkHandler(DownloadActivity downloadActivity, Looper looper) {
        super(looper);
        this.activity = downloadActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1000:
                // Unfinished tasks are added first and finished downloads after them, the same
                // order that DownloadLoadRunnable builds.
                this.activity.entries.clear();
                for (Integer num : UrlFactory.downloadTasks.keySet()) {
                    VideoBean videoBean = UrlFactory.downloadTasks.get(num).getBean();
                    this.activity.entries.add(videoBean);
                }
                this.activity.downloads.clear();
                this.activity.downloads.addAll(DownloadResultDao.getInstance(this.activity).getAll());
                this.activity.entries.addAll(this.activity.downloads);
                this.activity.uiHandler.sendEmptyMessage(1001);
                return;
            case 1005:
                // Stop and delete every unfinished download, then clear all records
                this.activity.entries.removeAll(this.activity.downloads);
                // After the removal, entries holds only unfinished tasks. Ids with no downloader
                // are skipped.
                for (VideoBean video : this.activity.entries) {
                    Downloader downloader = UrlFactory.downloaders.get(video.getId());
                    if (downloader != null && downloader.isDownloading()) {
                        downloader.pause();
                    }
                    if (downloader != null) {
                        downloader.delete(video.getId());
                    }
                }
                // Cleared only after the loop, because the loop looks each downloader up in this
                // map.
                UrlFactory.downloaders.clear();
                UrlFactory.downloadTasks.clear();
                // Finished records are cleared as well, so the empty view that the UI shows for
                // 1005 matches the stored state.
                DownloadResultDao.getInstance(this.activity).clearAll();
                this.activity.entries.clear();
                this.activity.downloads.clear();
                this.activity.uiHandler.sendEmptyMessage(1005);
                return;
            case 1006:
                this.activity.startAllDownloads();
                // Redraws after 700 ms, which lets the started downloads change state first.
                this.activity.uiHandler.postDelayed(new DeleteRefreshRunnable(this), 700);
                return;
            case 1007:
                this.activity.pauseActiveDownload();
                // Redraws after 500 ms, which lets the paused download change state first.
                this.activity.uiHandler.postDelayed(new PauseRefreshRunnable(this), 500);
                return;
            default:
                return;
        }
    }
}

/*
 * Runs download-list work by message code on the looper it is given, and reports results back to
 * the fragment's mainHandler. Code 1000 rebuilds videoList: active tasks from
 * UrlFactory.downloadTasks come first, then finished records from DownloadResultDao, and then 1001
 * is sent. Codes 1007 and 1006 pause or start all downloads and post a refresh runnable after 500
 * or 700 ms. Code 1005 deletes everything. All state lives in the fragment and in UrlFactory's
 * static maps, which the other download classes also use.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.util.Downloader;

/**
 * 下载Handler
 */
class HomeDownloadHandler extends Handler {

    final HomeDownloadFrag downloadFrag;//Fragment引用

    /**
     * The looper decides which thread handleMessage runs on, so view updates are routed through
     * mainHandler instead of being made here.
     */
    public HomeDownloadHandler(HomeDownloadFrag f, Looper loop) {
        super(loop);
        downloadFrag = f;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Downloader downloader;
        switch (msg.what) {
            case 1000:
                downloadFrag.videoList.clear();
                // Only active tasks are added here, in the order of the map's key set.
                for (Integer key : UrlFactory.downloadTasks.keySet()) {
                    VideoBean videoBean = UrlFactory.downloadTasks.get(key).getBean();
                    downloadFrag.videoList.add(videoBean);
                }
                downloadFrag.finishedVideos.clear();
                downloadFrag.finishedVideos.addAll(DownloadResultDao.getInstance(downloadFrag.getActivity()).getAll());
                // Finished videos are appended after the active ones, so the list order is active
                // first, then finished.
                downloadFrag.videoList.addAll(downloadFrag.finishedVideos);
                downloadFrag.mainHandler.sendEmptyMessage(1001);
                break;
            case 1007:
                downloadFrag.pauseAllDownloads();
                // The refresh runnable runs on mainHandler half a second after the pause request,
                // not at once.
                downloadFrag.mainHandler.postDelayed(new HomeDownloadPauseRefreshRunnable(this), 500);
                break;
            case 1006:
                downloadFrag.downloadAll();
                downloadFrag.mainHandler.postDelayed(new HomeDownloadStartRefreshRunnable(this), 700);
                break;
            // 1005: deletes everything. Removing finishedVideos first leaves only active-task videos;
            // each one with a downloader is paused if running, then deleted. Both maps, the
            // finished-record table and both lists are then emptied before 1005 updates the UI.
            case 1005:
                downloadFrag.videoList.removeAll(downloadFrag.finishedVideos);
                for (VideoBean videoBean : downloadFrag.videoList) {
                    // Downloaders are looked up by video id; a video with no downloader is
                    // skipped, both for pausing and for deletion.
                    downloader = UrlFactory.downloaders.get(videoBean.getId());
                    if (downloader != null) {
                        if (downloader.isDownloading()) {
                            downloader.pause();
                        }
                    }
                    if(downloader!=null) {
                        downloader.delete(videoBean.getId());
                    }
                }
                // The maps are cleared only after the loop, because the loop reads downloaders
                // from them by id.
                UrlFactory.downloaders.clear();
                UrlFactory.downloadTasks.clear();
                DownloadResultDao.getInstance(downloadFrag.getActivity()).clearAll();
                downloadFrag.videoList.clear();
                downloadFrag.finishedVideos.clear();
                downloadFrag.mainHandler.sendEmptyMessage(1005);
                break;
        }
    }
}

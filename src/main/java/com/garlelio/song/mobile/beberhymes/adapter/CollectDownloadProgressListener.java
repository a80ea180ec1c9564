/*
 * Progress callbacks for a download started from the collect list. Progress and completion are
 * only logged, and onStart posts message 14 through the adapter's handler so the toast is shown on
 * that handler's thread.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.VideoDownloadListener;

/**
 * 描述：下载进度的监听类
 */
class CollectDownloadProgressListener implements VideoDownloadListener {
    final CollectDownloadRunnable runnable;

    CollectDownloadProgressListener(CollectDownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onProgress(String url, int chunkSize, int fileSize, int completedSize, int downloadedSize, VideoBean bean)
    {
        Logger.log(CollectAdapter.class, "总大小:" + (fileSize - completedSize) + ",当前进度:" + downloadedSize);
        // Done means downloadedSize equals fileSize minus completedSize; e.g. fileSize 100 and
        // completedSize 40 log completion when downloadedSize reaches 60.
        if (fileSize - completedSize == downloadedSize)
        {
            Logger.log(CollectAdapter.class, bean.getName() + "下载完成");
        }
    }

    @Override
    public void onComplete()
    {

    }

    @Override
    public void onStart()
    {
        // Reaches the handler through runnable, then its click listener, then the adapter.
        runnable.parent.adapter.handler.sendEmptyMessage(14);

    }

    @Override
    public void onError()
    {

    }
}

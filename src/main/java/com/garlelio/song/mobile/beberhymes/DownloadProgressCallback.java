/*
 * Receives events from the DownloadTask that DownloadRunnable starts. On start it posts message 14
 * to the activity's mainHandler. Progress is only logged, with an extra log line when totalSize
 * minus length equals per.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.VideoDownloadListener;

class DownloadProgressCallback implements VideoDownloadListener {

    final DownloadRunnable owner;

    DownloadProgressCallback(DownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.owner.activity.mainHandler.sendEmptyMessage(14);// 正在下载
    }

    @Override
    public void onProgress(String msg, int hadSize, int totalSize,
                           int length, int per, VideoBean video) {
        Logger.log(VideoViewPlayingActivity.class, "总大小:"
                + (totalSize - length) + ",当前进度:" + per);
        // Example: totalSize 1000, length 200 and per 800 give 800 == 800, so the finished line is
        // logged.
        if ((totalSize - length) == per) {
            Logger.log(VideoViewPlayingActivity.class, video.getName()
                    + "下载完成---ID:" + video.getId());
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onComplete() {
    }
}

package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.DownloadTask;
import com.garlelio.song.mobile.beberhymes.util.FileUtils;

import java.io.File;

class DownloadRunnable implements Runnable {

    final DownloadClickListener owner;

    DownloadRunnable(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String playUrl = VideoViewPlayingActivity.loadVideoAttribute(owner.activity, UrlFactory.playIndex,
                "playurl");

        if (playUrl.contains("file://")) {// local file
            File src = new File(playUrl.replace("file://", ""));
            // The size is taken from the source before copying; File.length returns 0 for a file
            // that does not exist.
            long totalSize = src.length();

            VideoBean video = owner.activity.videoList.get(UrlFactory.playIndex);
            video.setTotalSize(totalSize);

            File downloadDir = new File(UrlFactory.getStorageDir(owner.activity.settingsStore.isSaveLocal(), owner.activity));

            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            // The directory string is joined directly with the name, so getStorageDir must return
            // a path ending in a separator for the file to land inside that directory.
            File dst = new File(UrlFactory.getStorageDir(owner.activity.settingsStore.isSaveLocal(), owner.activity)
                    + owner.activity.videoList.get(UrlFactory.playIndex).getName()
                    + ".mp4");

            FileUtils.copyRecursively(src, dst);
            owner.activity.downloadResultDao.insert(video);
        } else {// if we must re-download
            VideoBean video = owner.activity.videoList.get(UrlFactory.playIndex);
            video.setMp4Url(VideoViewPlayingActivity.loadVideoAttribute(owner.activity, UrlFactory.playIndex,
                    "online"));

            DownloadTask task = new DownloadTask(owner.activity,
                    new DownloadProgressCallback(this), video, owner.activity.preferences);
            // The entry is keyed by video id, so a second download of the same id replaces the
            // earlier task in the map.
            UrlFactory.downloadTasks.put(video.getId(), task);
            task.execute();
        }
    }
}

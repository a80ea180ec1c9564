/*
 * Handles the Messenger messages that clients send to the bound service. Each message replaces the
 * playlist, seek position and current index. It then plays that track from a downloaded file or,
 * failing that, from a fetched network URL, and updates the notification title.
 */
package com.garlelio.song.mobile.beberhymes.service;

import android.os.Handler;
import android.os.Message;

import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.BackgroundNotification;

import java.io.File;
import java.util.List;

class ServiceMessageHandler extends Handler {
    final MediaPlayerService service;

    ServiceMessageHandler(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The data bundle must carry the list under "playlist"; arg1 becomes the offset
        // PlayerCallback seeks to after prepare, and arg2 must be a valid index into the list or
        // get throws.
        service.playlist = (List<VideoBean>) msg.getData().getSerializable("playlist");
        service.seekPosition = msg.arg1;
        UrlFactory.playIndex = msg.arg2;
        // Same lookup as PlayPrepareTask, but the local load runs here on the handler's thread
        // rather than through TaskExecutor.
        if (service.downloadResults.exists(service.playlist.get(UrlFactory.playIndex))) {
            String path;
            File localFile = new File(UrlFactory.getStorageDir(service.preferences
                    .getBoolean("is_save_local", false), service.getApplicationContext())
                    + service.playlist.get(UrlFactory.playIndex).getName() + ".mp4");
            if (localFile.exists()) {
                path = UrlFactory.getStorageDir(service.preferences.getBoolean("is_save_local",
                        false), service.getApplicationContext())
                        + service.playlist.get(UrlFactory.playIndex).getName() + ".mp4";
                service.mediaPlayer.load(path);
            } else {
                service.fetchPlayUrl();
            }
            Logger.log(VideoViewPlayingActivity.class, "已经下载过,读取本地文件");
        } else {
            // 未下载，从网络获取播放地址
            service.fetchPlayUrl();
        }
        BackgroundNotification.getInstance().updateTitle(
                service.playlist.get(UrlFactory.playIndex).getName());
    }

}

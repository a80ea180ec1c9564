package com.garlelio.song.mobile.beberhymes.service;

import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.BackgroundNotification;

import java.io.File;

class PlayPrepareTask implements Runnable {
    final PlaybackHandler service;

    PlayPrepareTask(PlaybackHandler service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Set before loading, so that a quick prepared callback is not overwritten.
        service.service.playerStatus = PlayerStatus.PLAYER_PREPARING;
        if (service.service.videoCache.exists(service.service.playlist.get(UrlFactory.playIndex))) {
            String path;
            File sd1 = new File(UrlFactory.getStorageDir(service.service.preferences
                    .getBoolean("is_save_local", false), service.service.getApplicationContext())
                    + service.service.playlist.get(UrlFactory.playIndex).getName() + ".mp4");
            if (sd1.exists()) {
                path = UrlFactory.getStorageDir(service.service.preferences.getBoolean("is_save_local",
                        false), service.service.getApplicationContext())
                        + service.service.playlist.get(UrlFactory.playIndex).getName() + ".mp4";
                service.service.mediaPlayer.load(path);
            } else {
                service.service.fetchPlayUrl();
            }
            Logger.log(VideoViewPlayingActivity.class, "已经下载过,读取本地文件");
        } else {
            service.service.fetchPlayUrl();
        }
        BackgroundNotification.getInstance().updateTitle(
                service.service.playlist.get(UrlFactory.playIndex).getName());

    }
}

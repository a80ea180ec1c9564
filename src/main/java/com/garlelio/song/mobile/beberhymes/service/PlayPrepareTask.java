/*
 * Prepares the track at UrlFactory.playIndex on a TaskExecutor thread, where PlaybackHandler's
 * message 0 sends it. It loads the local .mp4 when DownloadResultDao lists the track and the file
 * exists; otherwise it starts UrlFetchTask. In both cases it then sets the notification title to
 * the track's name.
 */
package com.garlelio.song.mobile.beberhymes.service;

import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.BackgroundNotification;

import java.io.File;

class PlayPrepareTask implements Runnable {
    final PlaybackHandler handler;

    PlayPrepareTask(PlaybackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Set before loading, so that a quick prepared callback is not overwritten.
        handler.service.playerStatus = PlayerStatus.PLAYER_PREPARING;
        if (handler.service.downloadResults.exists(handler.service.playlist.get(UrlFactory.playIndex))) {
            String path;
            // The path is the storage directory chosen by the "is_save_local" preference, followed
            // by the track name and ".mp4"; a track named "Twinkle" gives that directory plus
            // "Twinkle.mp4".
            File localFile = new File(UrlFactory.getStorageDir(handler.service.preferences
                    .getBoolean("is_save_local", false), handler.service.getApplicationContext())
                    + handler.service.playlist.get(UrlFactory.playIndex).getName() + ".mp4");
            if (localFile.exists()) {
                path = UrlFactory.getStorageDir(handler.service.preferences.getBoolean("is_save_local",
                        false), handler.service.getApplicationContext())
                        + handler.service.playlist.get(UrlFactory.playIndex).getName() + ".mp4";
                handler.service.mediaPlayer.load(path);
            } else {
                // A download record without a file on disk falls back to fetching the network URL.
                handler.service.fetchPlayUrl();
            }
            Logger.log(VideoViewPlayingActivity.class, "已经下载过,读取本地文件");
        } else {
            handler.service.fetchPlayUrl();
        }
        BackgroundNotification.getInstance().updateTitle(
                handler.service.playlist.get(UrlFactory.playIndex).getName());

    }
}

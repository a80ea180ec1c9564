/*
 * Handler that processes track changes one message at a time. Message 0 hands PlayPrepareTask to
 * TaskExecutor. Message 1 advances UrlFactory.playIndex with wrap-around and then posts message 0
 * through schedulePlay.
 */
package com.garlelio.song.mobile.beberhymes.service;

import android.os.Handler;
import android.os.Message;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;

class PlaybackHandler extends Handler {
    final MediaPlayerService service;

    PlaybackHandler(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                TaskExecutor.getInstance().execute(new PlayPrepareTask(this));
                break;
            case 1:
                // 切换到下一首，到末尾时回到第一首
                if (UrlFactory.playIndex + 1 < service.playlist.size()) {
                    UrlFactory.playIndex++;
                } else {
                    UrlFactory.playIndex = 0;
                }
                service.schedulePlay();
                break;
        }
    }
}

/*
 * Opens VideoViewPlayingActivity when the "com.garlelio.song.open" broadcast arrives while the
 * service has the receiver registered.
 */
package com.garlelio.song.mobile.beberhymes.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;

class OpenReceiver extends BroadcastReceiver {
    final MediaPlayerService service;

    OpenReceiver(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.garlelio.song.open".equals(action)) {
            Intent openIntent = new Intent(context, VideoViewPlayingActivity.class);
            // Needed because the receiver's context is not an Activity, and starting an activity
            // from such a context without this flag throws.
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openIntent);
        }
    }
}

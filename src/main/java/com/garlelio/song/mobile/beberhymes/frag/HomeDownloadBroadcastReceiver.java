package com.garlelio.song.mobile.beberhymes.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeDownloadBroadcastReceiver extends BroadcastReceiver {

    final HomeDownloadFrag downloadFrag;//Fragment引用

    HomeDownloadBroadcastReceiver(HomeDownloadFrag f){
        downloadFrag = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Forwards any broadcast to the memory info handler as message 0, whatever the intent holds.
        downloadFrag.memoryInfoHandler.sendEmptyMessage(0);
    }

}

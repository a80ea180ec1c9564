/*
 * Calls the fragment's updateMemoryInfo for every message, whatever its code; the no-argument
 * super constructor binds it to the looper of the thread that creates it.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.os.Handler;
import android.os.Message;

/**
 * 更新内存空间显示Handler
 */
class HomeDownloadRefreshHandler extends Handler
{
    final HomeDownloadFrag downloadFrag;//Fragment引用

    HomeDownloadRefreshHandler(HomeDownloadFrag f)
    {
        super();
        downloadFrag = f;
    }

    @Override
    public void handleMessage(Message msg)
    {
        downloadFrag.updateMemoryInfo();
    }
}

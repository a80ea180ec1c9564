/*
 * Refreshes the info-center fragment's memory display through updateMemoryInfo for every message,
 * whatever its code.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.os.Handler;
import android.os.Message;

class HomeInfoCenterHandler extends Handler
{
    final HomeInfoCenterFrag infoFrag;//Fragment

    HomeInfoCenterHandler(HomeInfoCenterFrag f)
    {
        super();
        infoFrag = f;
    }

    @Override
    public void handleMessage(Message msg)
    {
        infoFrag.updateMemoryInfo();
    }
}

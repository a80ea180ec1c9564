/*
 * Turns any broadcast into an empty message 0 on the info-center fragment's handler, so the memory
 * refresh runs on that handler's thread rather than inside onReceive.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeInfoCenterReceiver extends BroadcastReceiver
{
    final HomeInfoCenterFrag infoFrag;//Fragment

    HomeInfoCenterReceiver(HomeInfoCenterFrag f){
        infoFrag = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
     infoFrag.handler.sendEmptyMessage(0);
    }
}

/*
 * Hides a view in the host activity when a broadcast arrives with the VisibilityController action
 * and a view_id extra. A view_id of -1, the default when the extra is missing, means no view is
 * targeted. Only visible views are changed; views that are already gone or invisible are left
 * alone.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomeDownloadVisibilityReceiver extends BroadcastReceiver {

    final HomeDownloadFrag downloadFrag;//Fragment引用

    HomeDownloadVisibilityReceiver(HomeDownloadFrag f){
        downloadFrag = f;
    }

    /**隐藏视图广播接收器 **/
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.garlelio.song.mobile.beberhymes.frag.VisibilityController")) {
            int viewId = intent.getIntExtra("view_id", -1);
            if (viewId != -1) {
                View view = downloadFrag.getActivity().findViewById(viewId);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}

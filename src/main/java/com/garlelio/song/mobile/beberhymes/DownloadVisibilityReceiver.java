/*
 * Hides one view of the downloads screen on request. A broadcast with the VisibilityController
 * action and a view_id extra makes the activity set that view to GONE if it is visible. An intent
 * with another action, an intent without view_id, or a view that is already hidden changes
 * nothing.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class DownloadVisibilityReceiver extends BroadcastReceiver {
    final DownloadActivity activity;

    DownloadVisibilityReceiver(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.garlelio.song.mobile.beberhymes.frag.VisibilityController")) {
            int viewId = intent.getIntExtra("view_id", -1);
            if (viewId != -1) {
                View view = this.activity.findViewById(viewId);
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Dismiss listener for the mobile-network confirm dialog that DownloadClickListener shows; on
 * dismiss it calls the activity's scheduleAutoLock.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final DownloadClickListener owner;

    DialogDismissListener(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.activity.scheduleAutoLock();
    }
}

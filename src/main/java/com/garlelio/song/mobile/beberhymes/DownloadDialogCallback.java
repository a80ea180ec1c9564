/*
 * Answers the mobile-network confirm dialog. Cancel dismisses the loading dialog. Confirm stores
 * consent in settingsStore and calls the owning listener's startDownload again.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.util.DialogCallback;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;

class DownloadDialogCallback implements DialogCallback {

    final DownloadClickListener owner;

    DownloadDialogCallback(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        DialogUtil.dismissLoading();
    }

    @Override
    public void onConfirm() {
        owner.activity.settingsStore.set3gOn(true);
        owner.startDownload();
    }
}

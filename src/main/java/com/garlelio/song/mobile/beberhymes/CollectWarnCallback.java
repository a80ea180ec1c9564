/*
 * Reacts to the confirmation dialog opened by CollectWarnClickListener. Cancelling does nothing,
 * and confirming hands a CollectDeleteCallback to the deletion so that the screen is emptied as
 * the deletion reports progress.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.util.DialogCallback;

class CollectWarnCallback implements DialogCallback {
    final CollectWarnClickListener parent;

    CollectWarnCallback(CollectWarnClickListener collectWarnClickListener) {
        this.parent = collectWarnClickListener;
    }

    @Override
    public void onCancel() {
    }

    /**
     * Confirming deletes every collected video through collectStore.
     */
    @Override
    public void onConfirm() {
        this.parent.handler.activity.collectStore.deleteAll(this.parent.handler.activity, new CollectDeleteCallback(this));
    }
}

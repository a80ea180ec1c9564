package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.util.DialogCallback;

class CollectWarnCallback implements DialogCallback {
    final CollectWarnClickListener parent;

    CollectWarnCallback(CollectWarnClickListener collectWarnClickListener) {
        this.parent = collectWarnClickListener;
    }

    /**
     * Cancelling leaves the collection unchanged.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Confirming deletes every collected video through the presenter.
     */
    @Override
    public void onConfirm() {
        this.parent.handler.activity.presenter.deleteAll(this.parent.handler.activity, new CollectDeleteCallback(this));
    }
}

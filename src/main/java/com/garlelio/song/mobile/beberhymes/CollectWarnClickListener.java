/*
 * Opens a confirmation dialog with the collect_warn_01 text when the delete button on the
 * collected-videos screen is tapped. The dialog carries a CollectWarnCallback, which performs the
 * deletion on confirm.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;

class CollectWarnClickListener implements View.OnClickListener {
    final CollectHandler handler;

    CollectWarnClickListener(CollectHandler collectHandler) {
        this.handler = collectHandler;
    }

    public void onClick(View view) {
        DialogUtil.showConfirm(this.handler.activity, this.handler.activity.getResources().getString(R.string.collect_warn_01), null, 0, 0, new CollectWarnCallback(this));
    }
}

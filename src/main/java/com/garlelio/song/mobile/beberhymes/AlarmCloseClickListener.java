/*
 * Click handler that closes the alarm screen by calling finish on the AlarmDialog it was given.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

class AlarmCloseClickListener implements View.OnClickListener {

    final AlarmDialog dialog;

    AlarmCloseClickListener(AlarmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.finish();
    }
}

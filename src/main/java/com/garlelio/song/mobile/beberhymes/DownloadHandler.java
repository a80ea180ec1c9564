/*
 * Updates the downloads screen on the UI thread after work done elsewhere, chiefly in
 * DownloadWorkHandler. 1001 follows a reload: it hides the loading view and shows either the empty
 * view or the delete button together with a refreshed list. 1004 closes any open swipe row and
 * shows the empty view once no entries are left. 1005 follows the clearing of everything and
 * always ends on the empty view.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DownloadHandler extends Handler {
    final DownloadActivity activity;

    DownloadHandler(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                this.activity.loadingView.hide();
                if (this.activity.entries.size() < 1) {
                    this.activity.emptyContainer.setVisibility(View.VISIBLE);
                    this.activity.deleteButton.setVisibility(View.GONE);
                    return;
                }
                this.activity.deleteButton.setVisibility(View.VISIBLE);
                this.activity.adapter.notifyDataSetChanged();
                return;
            case 1004:
                this.activity.listView.closeOpenedItems();
                // When entries remain, 1004 leaves the delete button and the list as they are.
                if (this.activity.entries.size() < 1) {
                    this.activity.emptyContainer.setVisibility(View.VISIBLE);
                    this.activity.deleteButton.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1005:
                this.activity.deleteButton.setVisibility(View.GONE);
                this.activity.loadingView.hide();
                this.activity.adapter.notifyDataSetChanged();
                this.activity.emptyContainer.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}

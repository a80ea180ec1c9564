/*
 * Drives the collected-videos screen on the UI thread using messages sent by CollectLoadRunnable.
 * 10000 shows a loading dialog. 10001 builds a new CollectAdapter over the activity's videos,
 * installs it together with the item and delete-button listeners, shows the delete button only
 * when videos exist, and dismisses the dialog. 10002 shows the container and then requests 10001.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.adapter.CollectAdapter;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;

class CollectHandler extends Handler {
    final CollectActivity activity;

    CollectHandler(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 10000:
                DialogUtil.showLoading(this.activity, true);
                return;
            case 10001:
                this.activity.adapter = new CollectAdapter(this.activity, R.layout.recentlyplay_swiplv_item, this.activity.videos, this.activity.listView, this.activity.preferences);
                this.activity.listView.setAdapter(this.activity.adapter);
                this.activity.listView.setOnItemClickListener(new CollectItemClickListener(this));
                this.activity.deleteButton.setOnClickListener(new CollectWarnClickListener(this));
                // Both a null list and an empty list hide the delete button.
                if (this.activity.videos == null || this.activity.videos.size() == 0) {
                    this.activity.deleteButton.setVisibility(View.GONE);
                } else {
                    this.activity.deleteButton.setVisibility(View.VISIBLE);
                }
                DialogUtil.dismissLoading();
                return;
            case 10002:
                this.activity.container.setVisibility(View.VISIBLE);
                // The rebuild is requested as a separate message, so the container is made visible
                // first and the adapter is built on a later pass through the queue.
                this.activity.handler.sendEmptyMessage(10001);
                return;
            default:
                return;
        }
    }
}

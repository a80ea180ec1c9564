/*
 * Loads the collected videos into the activity and reports the outcome to CollectHandler: first
 * 10000 for the loading dialog, then 10002 when nothing was found or 10001 when videos exist.
 */
package com.garlelio.song.mobile.beberhymes;

class CollectLoadRunnable implements Runnable {
    final CollectActivity activity;

    CollectLoadRunnable(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    public void run() {
        this.activity.handler.sendEmptyMessage(10000);
        // activity.videos must be filled before 10001 or 10002 is sent, because the handler builds
        // its adapter from this field.
        this.activity.videos = this.activity.collectStore.getAll(this.activity);
        if (this.activity.videos == null || this.activity.videos.size() == 0) {
            this.activity.handler.sendEmptyMessage(10002);
        } else {
            this.activity.handler.sendEmptyMessage(10001);
        }
    }
}

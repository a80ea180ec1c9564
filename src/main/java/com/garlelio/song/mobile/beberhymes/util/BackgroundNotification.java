/*
 * Keeps one ongoing notification, id 123, built from a custom RemoteViews layout with play, next
 * and open buttons that send broadcasts. show must run first, because it creates the manager,
 * views and notification that updateTitle, setPlayPressed and setStopPressed edit and re-post
 * under the same id. cancel removes the notification and does nothing before show.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.garlelio.song.mobile.R;

public class BackgroundNotification {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static BackgroundNotification instance = new BackgroundNotification();
    private NotificationManager manager;
    private RemoteViews views;
    private Notification notification;
    private Context context;

    public static BackgroundNotification getInstance() {
        return instance;
    }

    private PendingIntent createNextIntent(Context context) {
        // All three intents use request code 200. They remain distinct PendingIntents because
        // their actions differ, so FLAG_UPDATE_CURRENT does not merge them.
        return PendingIntent.getBroadcast(context, 200, new Intent("com.garlelio.song.backgroundnext"), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createOpenIntent(Context context) {
        return PendingIntent.getBroadcast(context, 200, new Intent("com.garlelio.song.open"), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createPlayIntent(Context context) {
        return PendingIntent.getBroadcast(context, 200, new Intent("com.garlelio.song.backgroundplay"), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void show(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.logo;
        views = new RemoteViews(context.getPackageName(),
                R.layout.background_play_notification);

        views.setImageViewResource(R.id.img, R.drawable.logo);
        notification.contentView = views;
        // The ongoing and no-clear flags keep the user from dismissing the notification; only
        // cancel removes it.
        notification.flags = Notification.FLAG_ONGOING_EVENT
                | Notification.FLAG_NO_CLEAR;
        views.setOnClickPendingIntent(R.id.play, createPlayIntent(context));
        views.setOnClickPendingIntent(R.id.next, createNextIntent(context));
        views.setOnClickPendingIntent(R.id.open, createOpenIntent(context));

        final int NOTIFY_ID = 123; // Unique identifier for this notification within the app
        manager.notify(NOTIFY_ID, notification);
    }

    public void updateTitle(String title) {
        views.setTextViewText(R.id.name, title);
        notification.contentView = views;
        // Notifying again with the same id 123 replaces the shown notification instead of adding a
        // second one.
        manager.notify(123, notification);
    }

    public void cancel() {
        if (manager != null) {
            manager.cancel(123);
        }
    }

    public void setPlayPressed() {
        views.setImageViewResource(R.id.play, R.drawable.cyberplayer_play_media_pressed);
        notification.contentView = views;
        manager.notify(123, notification);
    }

    public void setStopPressed() {
        views.setImageViewResource(R.id.play, R.drawable.cyberplayer_stop_media_pressed);
        notification.contentView = views;
        manager.notify(123, notification);
    }


}

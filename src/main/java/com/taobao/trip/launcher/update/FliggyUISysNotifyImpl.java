/*
 * Posts a single system notification for an update download; each call replaces the last one
 * because every post uses the same id. Each notify method starts a new builder carrying the app's
 * icon and label, adds its own text and flags, and post() makes sure the notification channel
 * exists before showing it.
 */
package com.taobao.trip.launcher.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The update's system notification: download progress, then done or failed. The update SDK
 * creates it from the class set in its config.
 */
public class FliggyUISysNotifyImpl {

    /**
     * The builder and the channel creation in post() both use this id, so the notification always
     * lands in the channel that post() creates.
     */
    private static final String CHANNEL_ID = "zenvelix_update";
    /**
     * Because the id is fixed, a finish or error notice replaces the progress bar instead of
     * appearing beside it.
     */
    private static final int NOTIFICATION_ID = 0x5550;

    private final Context context;

    public FliggyUISysNotifyImpl(Context context) {
        // Holding the application context keeps this instance from pinning an activity.
        this.context = context.getApplicationContext();
    }

    public void notifyDownloadProgress(int percent) {
        // For percent 40 the text reads "40%" and the bar is 40 of 100; ongoing keeps the user
        // from swiping it away while the download runs.
        post(builder().setContentText(percent + "%").setProgress(100, percent, false).setOngoing(true));
    }

    public void notifyDownloadFinish(String text) {
        // This builder is not ongoing and is auto-cancelling, so once it replaces the progress
        // notice, a tap or swipe removes it.
        post(builder().setContentText(text).setAutoCancel(true));
    }

    public void notifyDownloadError(String text) {
        post(builder().setContentText(text).setAutoCancel(true));
    }

    private NotificationCompat.Builder builder() {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    private void post(NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With no manager, nothing is shown and no error is raised.
        if (manager == null) {
            return;
        }
        // Channels exist only from Android 8.0; the channel is created on the first post, and
        // later posts find it and skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Update", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

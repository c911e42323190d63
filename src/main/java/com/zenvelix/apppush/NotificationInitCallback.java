/*
 * Posts a system notification once an InitViewImpl has filled its RemoteViews. The helper builds
 * this callback in showPush. initSuccess builds the notification with a click broadcast that
 * carries the push id and params. It then records the click callback under that id, posts the
 * notification, and schedules the helper's dismissHandler to cancel it.
 */
package com.zenvelix.apppush;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.SoftReference;

public class NotificationInitCallback implements ZenvelixAppPushHelper.InitCallback {
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixAppPushHelper.ClickImpl clickImpl;
    final Context context;
    final ZenvelixAppPushHelper helper;
    final String params;
    final RemoteViews remoteViews;

    NotificationInitCallback(ZenvelixAppPushHelper helper, Context context, String clickParams, RemoteViews remoteViews, ZenvelixAppPushHelper.ClickImpl clickImpl) {
        this.helper = helper;
        this.context = context;
        this.params = clickParams;
        this.remoteViews = remoteViews;
        this.clickImpl = clickImpl;
    }

    @Override
    public void initSuccess() {
        // When the instrumentation hook accepts key 1, this callback is passed to it and no
        // notification is built here.
        ISurgeon iSurgeon = this.$surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "zenvelix_default_channel");
        // The builder's identity hash is the notification id, the PendingIntent request code, the
        // clickCallbacks key and the dismiss message's what, so one value links click and
        // auto-dismiss. Distinct request codes keep concurrent pushes' PendingIntents apart,
        // because extras alone do not make them differ.
        int pushId = builder.hashCode();
        // -1 is DEFAULT_ALL and priority 1 is PRIORITY_HIGH.
        builder.setDefaults(-1);
        builder.setPriority(1);
        builder.setAutoCancel(true);
        builder.setSmallIcon(this.context.getResources().getIdentifier("icon", "drawable", this.context.getPackageName()));
        Intent clickIntent = new Intent(ZenvelixAppPushHelper.ACTION_APP_PUSH_CLICK);
        clickIntent.setPackage(this.context.getPackageName());
        clickIntent.putExtra("pushId", pushId);
        clickIntent.putExtra("pushParams", this.params);
        // FLAG_ONE_SHOT, so this PendingIntent fires once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, pushId, clickIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setCustomContentView(this.remoteViews);
        } else {
            builder.setContent(this.remoteViews);
        }
        Notification notification = builder.build();
        // Stored before notify so a click right after posting finds its callback; it is held
        // softly, so it may be cleared before the click.
        this.helper.clickCallbacks.put(pushId, new SoftReference<>(this.clickImpl));
        this.helper.notificationManager.notify(pushId, notification);
        if (this.helper.dismissHandler != null) {
            // Skipped once clear has nulled the handler; otherwise the notification and its
            // callback are removed after the configured delay plus the dismiss animation time.
            this.helper.dismissHandler.sendEmptyMessageDelayed(pushId, ZenvelixAppPushHelper.dismissDelay + ZenvelixAppPushHelper.dismissAniDuration);
        }
    }
}

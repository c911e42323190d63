package com.taobao.trip.ultronbusiness.orderlist.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.taobao.trip.ultronbusiness.orderlist.IOrderListBiz;

/**
 * The card that asks to turn on order notifications: opens the system's notification settings of
 * this app (the app's details page where those settings don't exist).
 */
public class OpenPushEvent extends BaseEvent {

    public OpenPushEvent(IOrderListBiz biz) {
        super(biz);
    }

    @Override
    public void execute(Object[] args) {
        if (biz == null || biz.getIContext() == null) {
            return;
        }
        Context context = biz.getIContext();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

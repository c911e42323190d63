/*
 * Reports once whether notifications ended up enabled after the user was sent to the notification
 * settings page. NotifyLayer's open button stores a pending flag and business type in the "notify"
 * preferences. execute checks that flag, commits Notify_Open or Notify_Close to the tracker, then
 * clears both entries so the same visit is not reported twice.
 */
package com.taobao.trip.commonbusiness.ui.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import app.util.StringPair;

public class NotifyAppLaunchedReceiver extends AppLaunchedCallback {
    public NotifyAppLaunchedReceiver() {
    }

    @Override
    public void execute(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("notify", Context.MODE_PRIVATE);
        // A missing flag defaults to false, so nothing is tracked unless a settings visit was
        // recorded.
        if (preferences.getBoolean(NotifyPermissionUtils.NOTIFY_SIGN, false)) {
            boolean isEnabled = NotifyPermissionUtils.isNotificationEnabled(context);
            String bizType = preferences.getString(NotifyPermissionUtils.NOTIFY_TYPE, "");
            if (isEnabled) {
                // An empty stored type, which is also the default, sends the event with no
                // parameter map instead of bizType=.
                if (!TextUtils.isEmpty(bizType)) {
                    UniApi.getTracker().trackCommitEvent("Notify_Open", null, TrackConvertUtils.queryToEncodedMap(StringPair.concatPair("bizType=", bizType)));
                } else {
                    UniApi.getTracker().trackCommitEvent("Notify_Open", null, null);
                }
            } else {
                if (!TextUtils.isEmpty(bizType)) {
                    UniApi.getTracker().trackCommitEvent("Notify_Close", null, TrackConvertUtils.queryToEncodedMap(StringPair.concatPair("bizType=", bizType)));
                } else {
                    UniApi.getTracker().trackCommitEvent("Notify_Close", null, null);
                }
            }


            // Resetting here makes the report one-shot; commit writes synchronously before execute
            // returns.
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(NotifyPermissionUtils.NOTIFY_SIGN, false);
            editor.putString(NotifyPermissionUtils.NOTIFY_TYPE, "");
            editor.commit();
        }
    }
}

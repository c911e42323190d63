/*
 * Static helpers for the notification settings flow. openAppSettings launches the system app
 * details screen for the calling package, and isNotificationEnabled returns true unless its
 * dispatch key is taken over.
 */
package com.taobao.trip.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class PushPermissionUtils {
    private PushPermissionUtils() {
    }

    private static transient ISurgeon $surgeonFlag;

    public static void openAppSettings(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{context});
            return;
        }
        // The package: URI selects which app's details screen opens. The package and uid extras
        // are attached alongside it.
        Intent localIntent = new Intent();
        localIntent.putExtra("app_package", context.getPackageName());
        localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

        // On a device with no matching settings activity, startActivity throws. The error is
        // logged and swallowed so callers carry on.
        try {
            context.startActivity(localIntent);
        } catch (Throwable e) {
            UniApi.getLogger().e("PushPermissionUtils", "startAppDetailPage");
        }
    }

    public static boolean isNotificationEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("4", new Object[0]);
        }
        return true;
    }

}

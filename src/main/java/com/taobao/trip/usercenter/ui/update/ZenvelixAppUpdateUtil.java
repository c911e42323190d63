/*
 * Static helpers for the update flow: turning an update JSON payload into UpdateInfo, launching a
 * market details page, and testing whether a package is installed. Each helper logs and swallows
 * exceptions, returning null or false instead of throwing.
 */
package com.taobao.trip.usercenter.ui.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.local.UpdateInfo;
import com.taobao.update.utils.UpdateUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class ZenvelixAppUpdateUtil {

    public static UpdateInfo parseUpdateInfo(JSONObject response, String source) {
        try {
            if (response != null) {
                // Only an explicit true "hasUpdate" leads to parsing. A missing key or false
                // yields null, which callers read as no update.
                if (response.containsKey("hasUpdate") && response.getBoolean("hasUpdate")) {
                    return UpdateUtils.a(response, source);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("ZenvelixAppUpdateUtil", e);
            return null;
        }
    }

    public static boolean openAppMarket(Context context, String appPackage,
            final String marketPackage) {
        try {

            if (TextUtils.isEmpty(appPackage)) {
                return false;
            }

            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The intent is pinned to one store only when marketPackage is non-empty; otherwise
            // any app handling market URIs may answer.
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking for a handler first means a device with no matching store gets false
            // instead of an exception.
            if (intent.resolveActivity(context.getPackageManager()) != null) {

                context.startActivity(intent);
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            UniApi.getLogger().e("ZenvelixAppUpdateUtil", e);
        }
        return false;
    }

    /**
     * Uses the static app context, not a caller's. An uninstalled package makes getPackageInfo
     * throw, which is logged and yields false.
     */
    public static boolean isPackageInstalled(String androidPackage) {
        Context context = StaticContext.getContext();
        if (context == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(androidPackage, PackageManager.GET_CONFIGURATIONS);
            if (packageInfo != null) {
                return true;
            }
        } catch (Throwable throwable) {
            UniApi.getLogger().e("ZenvelixAppUpdateUtil", throwable);
        }
        return false;
    }

}

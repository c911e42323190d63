package com.taobao.trip.hotel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;


import mivevan.android.context.StaticContext;

/**
 * App facts the hotel pages send along: this app's version and the installed apps the hotel
 * pages may hand over to (maps, ride hailing).
 */
public class AppConfigUtils {
    private static final String[] PARTNER_APPS = {
            "com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map", "com.sdu.didi.psnger"};

    public static String getAppVersion() {
        Context context = StaticContext.context();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The partner apps installed, comma separated.
     */
    public static String getInstallApps() {
        PackageManager pm = StaticContext.context().getPackageManager();
        StringBuilder builder = new StringBuilder();
        for (String pkg : PARTNER_APPS) {
            try {
                pm.getPackageInfo(pkg, 0);
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(pkg);
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return builder.toString();
    }
}

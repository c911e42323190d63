package com.taobao.trip.home.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * The client version that the home requests send, so that the server answers in a layout this
 * client can show.
 */
public class HomeUtils {
    private static final String TAG = "HomeUtils";
    private static volatile String sAppVersion;

    /**
     * The app's version name, "" when it cannot be read.
     */
    public static String getAppVersion() {
        if (sAppVersion == null) {
            Context context = StaticContext.context();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sAppVersion = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                UniApi.getLogger().w(TAG, e);
                return "";
            }
        }
        return sAppVersion;
    }

    public static String getVersion() {
        return getAppVersion();
    }

    public static String getPageVersion() {
        return getAppVersion();
    }
}

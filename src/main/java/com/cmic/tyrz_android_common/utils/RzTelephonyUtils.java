/*
 * Supplies two device values for log reports: a per-install AID kept in the commonspname
 * preferences, and a coarse network type code.
 */
package com.cmic.tyrz_android_common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.UUID;

import app.util.StringBuilderFactory2;

public class RzTelephonyUtils {
    /**
     * Returns the stored AID. On the first call, or whenever the stored value is empty, it builds
     * one from a percent sign followed by a dashless UUID and saves it with commit set, so later
     * calls return that same value.
     */
    public static String getAid() {
        SPUtils spUtils = SPUtils.getInstance("commonspname");
        String aid = spUtils.getString("AID", "");

        if (TextUtils.isEmpty(aid)) {
            String random = StringBuilderFactory2.newBuilder("%").append(UUID.randomUUID().toString().replaceAll("-", "")).toString();
            aid = random;

            spUtils.putString("AID", aid, true);
        }
        return aid;
    }

    /**
     * Returns 2 for Wi-Fi and 1 for mobile. It returns 0 when there is no active available
     * network, when the type is anything else, or when a lookup throws.
     */
    public static int getNetworkType(Context context) {
        int networkType = 0;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = null;
            if (manager != null) {
                netInfo = manager.getActiveNetworkInfo();
            }
            if (netInfo != null && netInfo.isAvailable()) {
                int nType = netInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    networkType = 2;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    networkType = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return networkType;
    }

}

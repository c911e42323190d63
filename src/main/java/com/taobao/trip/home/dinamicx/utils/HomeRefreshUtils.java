package com.taobao.trip.home.dinamicx.utils;

import android.text.TextUtils;

/**
 * The refresh flag a home click leaves for the home page: '1' when the clicked item asked for the
 * home to reload when the user comes back.
 */
public class HomeRefreshUtils {
    private static volatile char sRefreshFlag = '0';

    /**
     * "1" or "true" marks the refresh; any other value leaves the flag as it is.
     */
    public static void markNeedRefresh(String needReload) {
        if (TextUtils.equals("1", needReload) || "true".equalsIgnoreCase(needReload)) {
            sRefreshFlag = '1';
        }
    }

    public static char getRefreshFlag() {
        return sRefreshFlag;
    }

    public static void clearRefreshFlag() {
        sRefreshFlag = '0';
    }
}

package com.taobao.trip.commonbusiness.utils;

import android.os.Build;

/**
 * Checks of the Android version the app runs on.
 */
public class APILevelUtil {

    /** True on Android 10 (Q) and later, where media files are read through the MediaStore. */
    public static boolean isOnAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

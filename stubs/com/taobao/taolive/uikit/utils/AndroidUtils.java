// Stand-in for the live-room SDK (com.taobao.taolive.uikit.utils): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.utils;

import android.content.Context;

public class AndroidUtils {
    public static boolean isArmV7CpuType() {
        return false;
    }
    public static boolean isNetworkMobileType(Context p0) {
        return false;
    }
}

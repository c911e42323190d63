// Stand-in for the DW video player SDK (com.taobao.avplayer.utils): only the members the app calls; no service behind it.
package com.taobao.avplayer.utils;

import android.app.Activity;
import android.content.Context;

public class NetworkUtils {
    public static boolean isWifi(Context p0) {
        return false;
    }
    public static boolean isNetworkAvailable(Activity p0) {
        return false;
    }
}

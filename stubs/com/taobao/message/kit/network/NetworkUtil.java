// Stand-in for the messaging SDK (com.taobao.message.kit.network): only the members the app calls; no service behind it.
package com.taobao.message.kit.network;

import android.app.Activity;

public class NetworkUtil {
    public static boolean isBadNetworkStatus() {
        return false;
    }
    public static Object g() {
        return null;
    }
    public static boolean h(Activity p0) {
        return false;
    }
}

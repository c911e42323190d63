// Stand-in for the item-detail SDK (com.taobao.android.detail.core.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.utils;

public class NetworkUtils {
    public static boolean isLowNetworkMode() {
        return false;
    }
}

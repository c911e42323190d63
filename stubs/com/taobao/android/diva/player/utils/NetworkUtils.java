// Stand-in for the Taobao SDK package com.taobao.android.diva.player.utils (com.taobao.android.diva.player.utils): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.utils;

import android.content.Context;

public class NetworkUtils {
    public static NetworkUtils.NetworkType getNetworkType(Context p0) {
        return null;
    }

    public static class NetworkType {
        public static Object NETWORK_WIFI;
        public static Object NETWORK_3G;
        public static Object NETWORK_4G;
    }
}

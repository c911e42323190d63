// Stand-in for the Taobao SDK package com.taobao.android.sku.utils (com.taobao.android.sku.utils): only the members the app calls; no service behind it.
package com.taobao.android.sku.utils;

import android.content.Context;

public class NetUtils {
    public static byte[] loadNetworkContent(Context p0, String p1) {
        return null;
    }
}

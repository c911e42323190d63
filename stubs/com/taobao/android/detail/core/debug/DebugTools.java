// Stand-in for the item-detail SDK (com.taobao.android.detail.core.debug): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.debug;

import android.content.Context;

public class DebugTools {
    public static boolean isDebugEvn(Context p0) {
        return false;
    }
}

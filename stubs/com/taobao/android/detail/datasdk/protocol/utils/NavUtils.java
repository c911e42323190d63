// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.utils;

public class NavUtils {
    public static Object navigateTo(Object p0, String p1) {
        return null;
    }
}

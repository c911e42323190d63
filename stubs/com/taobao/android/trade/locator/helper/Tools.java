// Stand-in for the trade SDK (com.taobao.android.trade.locator.helper): only the members the app calls; no service behind it.
package com.taobao.android.trade.locator.helper;

public class Tools {
    public static boolean isNull(String p0) {
        return false;
    }
}

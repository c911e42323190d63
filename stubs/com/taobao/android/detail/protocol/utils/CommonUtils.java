// Stand-in for the item-detail SDK (com.taobao.android.detail.protocol.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.protocol.utils;

public class CommonUtils {
    public static int getSize(int p0) {
        return 0;
    }
    public static void showToast(String p0) {
        
    }
    public static Object getTTID() {
        return null;
    }
}

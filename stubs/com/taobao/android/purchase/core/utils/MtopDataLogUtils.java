// Stand-in for the purchase SDK (com.taobao.android.purchase.core.utils): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.utils;

public class MtopDataLogUtils {
    public static void logMtop(byte[] p0) {
        
    }
}

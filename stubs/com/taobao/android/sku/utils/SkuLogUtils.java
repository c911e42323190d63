// Stand-in for the Taobao SDK package com.taobao.android.sku.utils (com.taobao.android.sku.utils): only the members the app calls; no service behind it.
package com.taobao.android.sku.utils;

public class SkuLogUtils {
    public static void alarm(String p0, String p1, String p2) {
        
    }
}

// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.utils.sku): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.utils.sku;

public class PpathUtils {
    public static Object sortPpathKeyAsc(Object p0) {
        return null;
    }
}

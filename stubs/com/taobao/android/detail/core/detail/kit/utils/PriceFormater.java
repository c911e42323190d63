// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.utils;

public class PriceFormater {
    public static String formatPrice(String p0) {
        return null;
    }
}

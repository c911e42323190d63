// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.utils.sku): null-safe checks the SKU code uses.
package com.taobao.android.detail.datasdk.utils.sku;

import java.util.Collection;
import java.util.Map;

public class CheckUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
    /** Equal strings, two nulls included. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

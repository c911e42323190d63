// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.utils.sku): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.utils.sku;

import java.util.List;
import java.util.Map;

public class CheckUtils {
    public static boolean isEmpty(Map p0) {
        return false;
    }
    public static boolean isEmpty(List p0) {
        return false;
    }
}

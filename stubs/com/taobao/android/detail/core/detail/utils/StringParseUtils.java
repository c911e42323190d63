// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.utils;

import java.util.Map;

public class StringParseUtils {
    public static Object map2Array(Map p0) {
        return null;
    }
}

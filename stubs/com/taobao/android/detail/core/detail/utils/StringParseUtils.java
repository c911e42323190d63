// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.utils): only the members the app calls.
package com.taobao.android.detail.core.detail.utils;

import java.util.Map;

public class StringParseUtils {
    /** The map's entries as "key=value" strings, the form tracking arguments take; null for no map. */
    public static String[] map2Array(Map<?, ?> map) {
        if (map == null) {
            return null;
        }
        String[] array = new String[map.size()];
        int i = 0;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            array[i++] = entry.getKey() + "=" + entry.getValue();
        }
        return array;
    }
}

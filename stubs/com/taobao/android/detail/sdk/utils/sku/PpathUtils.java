// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.utils.sku): only the members the app calls.
package com.taobao.android.detail.sdk.utils.sku;

import android.text.TextUtils;

import java.util.Arrays;

public class PpathUtils {
    /** A property path "pid:vid;pid:vid" with its pairs in ascending order, so equal paths compare equal. */
    public static String sortPpathKeyAsc(String propPath) {
        if (TextUtils.isEmpty(propPath)) {
            return propPath;
        }
        String[] pairs = propPath.split(";");
        Arrays.sort(pairs);
        return TextUtils.join(";", pairs);
    }
}

// Stand-in for the Taobao SDK package com.taobao.tao.sku.util (com.taobao.tao.sku.util): only the members the app calls; no service behind it.
package com.taobao.tao.sku.util;

import android.content.Context;

public class SkuUtils {
    public static Object getThemeColor(Context p0) {
        return null;
    }
}

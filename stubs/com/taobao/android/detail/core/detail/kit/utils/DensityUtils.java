// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.kit.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.kit.utils;

import android.app.Activity;
import android.content.Context;

public class DensityUtils {
    public static int dip2px(Activity p0, float p1) {
        return 0;
    }
    public static int dip2px(Context p0, int p1) {
        return 0;
    }
}

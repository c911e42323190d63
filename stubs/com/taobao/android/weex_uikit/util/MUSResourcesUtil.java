// Stand-in for the Weex UI kit (com.taobao.android.weex_uikit.util): size conversion by the screen's density.
package com.taobao.android.weex_uikit.util;

import android.content.Context;

public class MUSResourcesUtil {
    public static int dipToPx(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}

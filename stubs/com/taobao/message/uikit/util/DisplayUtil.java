// Stand-in for the messaging SDK (com.taobao.message.uikit.util): converts density-independent pixels to pixels with the display's density.
package com.taobao.message.uikit.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {
    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(float dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }
}

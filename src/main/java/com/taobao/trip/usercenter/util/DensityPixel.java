package com.taobao.trip.usercenter.util;

import android.content.Context;

/**
 * Density pixel conversion for the user center views.
 */
public class DensityPixel {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

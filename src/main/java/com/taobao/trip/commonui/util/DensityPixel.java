/*
 * Converts dp to pixels with the context's display density, rounding positive values to nearest.
 */
package com.taobao.trip.commonui.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityPixel {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

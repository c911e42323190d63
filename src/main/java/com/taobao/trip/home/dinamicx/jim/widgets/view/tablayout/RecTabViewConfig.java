/*
 * Converts the strip's fixed dp sizes (36 tall, 20 gap, 12 side margin) into pixels once, for the
 * current display density.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.tablayout;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes of the recommend tab strip, in pixels.
 */
public class RecTabViewConfig {
    public final int tabHeight;
    public final int tabGap;
    public final int sideMargin;

    public RecTabViewConfig(Context context) {
        tabHeight = dp(context, 36);
        tabGap = dp(context, 20);
        sideMargin = dp(context, 12);
    }

    private static int dp(Context context, float value) {
        // Rounded to the nearest pixel. Example: 36dp at density 2.75 is 99 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
}

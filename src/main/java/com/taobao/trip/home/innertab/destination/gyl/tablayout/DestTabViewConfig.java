/*
 * Converts the destination tab strip's fixed dp sizes into pixels once, when the object is built,
 * for the display density of the given context.
 */
package com.taobao.trip.home.innertab.destination.gyl.tablayout;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes of the destination tab strip, in pixels.
 */
public class DestTabViewConfig {
    public final int tabHeight;
    public final int tabSpacing;
    public final int tabEdgeMargin;

    public DestTabViewConfig(Context context) {
        tabHeight = dp(context, 36);
        tabSpacing = dp(context, 20);
        tabEdgeMargin = dp(context, 12);
    }

    /**
     * Rounds to the nearest whole pixel; at density 3, 12dp gives 36px and 36dp gives 108px.
     */
    private static int dp(Context context, float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
}

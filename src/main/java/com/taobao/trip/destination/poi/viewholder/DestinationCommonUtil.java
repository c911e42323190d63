package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes the poi detail cells lay their images out by.
 */
public class DestinationCommonUtil {
    /** The screen width in pixels. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /** Density-independent pixels to pixels, rounded: 9dp at density 3 gives 27. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

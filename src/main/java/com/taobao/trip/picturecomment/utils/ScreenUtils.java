package com.taobao.trip.picturecomment.utils;

import android.content.Context;

/**
 * Screen unit conversions of the comment pages.
 */
public class ScreenUtils {

    /** dp to px at the screen's density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}

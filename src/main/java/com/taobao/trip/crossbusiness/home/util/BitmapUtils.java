package com.taobao.trip.crossbusiness.home.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap helpers of the traffic home.
 */
public class BitmapUtils {

    /** The bitmap scaled to the given width, keeping its aspect ratio; null for no bitmap. */
    public static Bitmap scaleToWidth(Context context, Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() <= 0 || width <= 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

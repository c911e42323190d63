/*
 * Turns a whole activity gray, or back to color, by setting a layer on its decor view.
 * applyGrayFilter draws that layer through a paint whose color matrix has saturation 0, and
 * clearGrayFilter removes the layer together with its paint.
 */
package com.taobao.trip.home.dinamicx.jim.colorfilter;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Shows the whole home page in gray (mourning days) by drawing its window through a
 * zero-saturation filter.
 */
public class HomeColorFilterManager {

    public void applyGrayFilter(Activity activity) {
        if (activity == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every color to a gray of the same luminance.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // A hardware layer applies the paint's color filter to everything the decor view and its
        // children draw.
        activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public void clearGrayFilter(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_NONE, null);
    }
}

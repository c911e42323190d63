/*
 * Switches an activity's whole window to grayscale, or back to normal colour, by giving its decor
 * view a hardware layer whose Paint carries a ColorMatrixColorFilter. applyGrayFilter builds a
 * matrix with saturation 0. resetColorFilter keeps the layer but gives it a fresh identity matrix,
 * which leaves colours unchanged. Any Throwable, including one from a null activity, is caught and
 * passed to UniApi.c().e under the tag "HomeGrayUtil".
 */
package com.taobao.trip.crossbusiness.home.util;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class HomePageColorFilterUtils {
    private static transient ISurgeon $surgeonFlag;

    public static void applyGrayFilter(Activity activity){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{activity});
            return;
        }
        try{
            Paint paint = new Paint();
            ColorMatrix mat = new ColorMatrix();
            // Saturation 0 turns each pixel into a weighted gray, so its red, green and blue
            // values come out equal.
            mat.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(mat));

            View decorView = activity.getWindow().getDecorView();
            // The layer Paint's filter applies when the layer is drawn, so every child view of the
            // window is grayed together.
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } catch (Throwable throwable) {
            UniApi.c().e("HomeGrayUtil", throwable);
        }
    }
    public static void resetColorFilter(Activity activity){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{activity});
            return;
        }
        try{
            Paint paint = new Paint();
            ColorMatrix mat = new ColorMatrix();
            // A new ColorMatrix is the identity, so colours pass through unchanged while the
            // hardware layer stays in place.
            paint.setColorFilter(new ColorMatrixColorFilter(mat));

            View decorView = activity.getWindow().getDecorView();
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } catch (Throwable throwable) {
            UniApi.c().e("HomeGrayUtil", throwable);
        }
    }

}

/*
 * Switches a whole activity window between grayscale and normal colours. Each method gives the
 * decor view a hardware layer whose paint carries a colour-matrix filter: saturation 0 for gray,
 * or an identity matrix to restore the original colours. Errors, including a null activity, are
 * caught and logged.
 */
package com.taobao.trip.home.utils;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import mivevan.android.uniapi.UniApi;

public class HomePageColorFilterUtils {

    public static void setGrayscale(Activity activity) {
        try {
            // 获取单独的绘制画笔来处理灰色
            Paint paint = new Paint();

            ColorMatrix colorMatrix = new ColorMatrix();
            // 用于调整颜色饱和度，0则表示灰色度
            colorMatrix.setSaturation(0);

            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

            // 通过activity的装饰窗口处理颜色滤镜
            activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeGrayUtil", e);
        }
    }

    public static void applyDefaultColorFilter(Activity activity) {
        try {
            Paint paint = new Paint();

            // A new ColorMatrix is the identity, so this filter leaves colours unchanged and
            // replaces any earlier gray filter.
            ColorMatrix colorMatrix = new ColorMatrix();

            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

            // 通过activity的装饰窗口处理颜色滤镜
            activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeGrayUtil", e);
        }
    }
}

package com.taobao.trip.home.utils;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Top background images: scaled to the view's width and aligned to its top, so the top of the
 * picture always shows whatever the view's height.
 */
public class HomeImageViewMatrixUtils {

    public static void applyImageMatrix(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        updateMatrix(imageView);
    }

    public static void updateMatrix(final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        if (viewWidth <= 0) {
            // Not laid out yet: retry once it is.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if (imageView.getWidth() > 0) {
                        updateMatrix(imageView);
                    }
                }
            });
            return;
        }
        float scale = (float) viewWidth / drawable.getIntrinsicWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        imageView.setImageMatrix(matrix);
    }
}

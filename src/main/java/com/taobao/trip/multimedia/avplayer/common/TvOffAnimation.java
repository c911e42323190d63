package com.taobao.trip.multimedia.avplayer.common;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Closes a view like an old TV switching off: it first flattens to a line through its centre,
 * then the line shrinks to a point. The view stays hidden at the end.
 */
public class TvOffAnimation extends Animation {

    private float centerX;
    private float centerY;

    public TvOffAnimation() {
        setDuration(500);
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        if (interpolatedTime < 0.8f) {
            float scaleY = Math.max(0.01f, 1f - interpolatedTime / 0.8f);
            matrix.preScale(1f + 0.6f * interpolatedTime, scaleY, centerX, centerY);
        } else {
            float scaleX = Math.max(0f, 1.48f * (1f - (interpolatedTime - 0.8f) / 0.2f));
            matrix.preScale(scaleX, 0.01f, centerX, centerY);
        }
    }
}

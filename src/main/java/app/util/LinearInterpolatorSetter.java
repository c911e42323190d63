/*
 * Gives the animator a new LinearInterpolator, so its value moves at a constant rate over the
 * duration.
 */
package app.util;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public final class LinearInterpolatorSetter {
    
    public static void setLinearInterpolator(ValueAnimator animator) {

        animator.setInterpolator(new LinearInterpolator());
    }
}

/*
 * Builds an ObjectAnimator that animates the named float property of the ImageView through values,
 * with the given duration, repeat mode and repeat count, and returns it unstarted.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

public final class ObjectAnimatorFactory {
    
    public static ObjectAnimator createFloatAnimator(ImageView target, String propertyName, float[] values, long duration, int repeatMode, int repeatCount) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, values);
        animator.setDuration(duration);
        animator.setRepeatMode(repeatMode);
        // ValueAnimator.INFINITE (-1) repeats forever, and 0 plays the animation once.
        animator.setRepeatCount(repeatCount);
        return animator;
    }
}

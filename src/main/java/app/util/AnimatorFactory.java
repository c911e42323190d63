/*
 * Returns a new AnimatorSet with no children and the given duration already set; a negative
 * duration throws IllegalArgumentException.
 */
package app.util;

import android.animation.AnimatorSet;

public final class AnimatorFactory {
    public static AnimatorSet createWithDuration(long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        return animatorSet;
    }
}

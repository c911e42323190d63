/*
 * Sets start delay, repeat count and repeat mode on an existing ObjectAnimator in one call; the
 * animator is changed in place and is not started here.
 */
package app.util;

import android.animation.ObjectAnimator;

/**
 * 配置 ObjectAnimator：设置 startDelay、repeatCount、repeatMode
 */
public final class AnimatorConfigurator {

    public static void configureAnimator(ObjectAnimator animator, long delay, int repeatCount, int repeatMode) {
        animator.setStartDelay(delay);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(repeatMode);
    }
}

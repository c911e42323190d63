package com.taobao.trip.commonbusiness.commonrate.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * The animations of the rate list's tag block: the expand arrow slides down out of sight, and the
 * tag view grows from its folded height to the height of all its lines.
 */
public class AnimUtil {

    private static final long DURATION = 300;

    /** Slides the view down by distance while fading it, then hides it. */
    public static void startHideAnim(final View view, int distance) {
        view.animate().translationY(distance).alpha(0f).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                }).start();
    }

    /** Animates the view's height from fromHeight to toHeight. */
    public static void startExpandAnim(final View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }
}

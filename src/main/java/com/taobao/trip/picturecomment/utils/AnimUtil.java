/*
 * Animates a view's layout height over a fixed time. Both public methods build the same per-frame
 * animator, which writes each animated value into the view's layout params, and differ only in
 * what happens at the end: hiding the view, or letting it wrap its content again.
 */
package com.taobao.trip.picturecomment.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations of the comment tag rows.
 */
public class AnimUtil {

    /**
     * In milliseconds, shared by every animation here.
     */
    private static final long DURATION = 300;

    /** Shrinks the view from height to nothing, then hides it. */
    public static void animateHide(final View view, int height) {
        ValueAnimator animator = heightAnimator(view, height, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The height stays at 0 after hiding, so showing the view again needs its height
                // reset, as animateHeight does when it ends.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /** Animates the view's height between the two pixel heights, then lets it wrap its content. */
    public static void animateHeight(final View view, int fromHeight, int toHeight) {
        ValueAnimator animator = heightAnimator(view, fromHeight, toHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    // Dropping the fixed pixel height lets the view resize itself when its content
                    // changes later.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(params);
                }
            }
        });
        animator.start();
    }

    private static ValueAnimator heightAnimator(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // A view without layout params is left as it is for that frame, while the
                // animation keeps running.
                if (params != null) {
                    params.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            }
        });
        return animator;
    }
}

/*
 * Static helpers run short property animations on a view. Three of them drive a ValueAnimator of
 * ints and write each frame's value into either the layout height or the translation. The
 * translation helpers ease each offset back to zero, and the last helper plays three rotations one
 * after another. None of them keeps state between calls; each call builds and starts its own
 * animator.
 */
package com.taobao.trip.commonbusiness.aiask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class AnimationUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The view must already have layout params, because each frame edits them in place and sets
     * them again to trigger a new layout.
     */
    public static void animateHeight(final View view, final int from, final int to, long duration, AnimatorListenerAdapter animatorListenerAdapter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{view, Integer.valueOf(from), Integer.valueOf(to), Long.valueOf(duration), animatorListenerAdapter});
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The height moves from "from" to "to" with the animator's default
                    // interpolator; for from = 0 and to = 300, the height climbs to 300 and stays
                    // there.
                    layoutParams.height = intValue;
                    view.setLayoutParams(layoutParams);
                } else {
                    surgeon.surgeon$dispatch("1", new Object[]{this, valueAnimator});
                }
            }
        });
        animator.start();
        // The adapter is optional, and it is attached only after start().
        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter);
        }
    }

    public static void animateX(final View view, final int x, long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{view, Integer.valueOf(x), Long.valueOf(duration)});
            return;
        }
        // The view slides from an offset of x back to its resting position.
        ValueAnimator animator = ValueAnimator.ofInt(0, x);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    // The translation is x minus the animated value; for x = 200, it is 200 at the
                    // start, 100 halfway through the value range and 0 at the end, eased by the
                    // accelerate-decelerate interpolator.
                    view.setTranslationX((float) (x - ((Integer) valueAnimator.getAnimatedValue()).intValue()));
                } else {
                    surgeon.surgeon$dispatch("1", new Object[]{this, valueAnimator});
                }
            }
        });
        animator.start();
    }

    public static void animateY(final View view, final int y, long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{view, Integer.valueOf(y), Long.valueOf(duration)});
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, y);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    // Same mapping as animateX on the vertical axis; for y = -80, the view starts
                    // 80 pixels up and settles at 0.
                    view.setTranslationY((float) (y - ((Integer) valueAnimator.getAnimatedValue()).intValue()));
                } else {
                    surgeon.surgeon$dispatch("1", new Object[]{this, valueAnimator});
                }
            }
        });
        animator.start();
    }

    public static void shareCameraButton(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{view});
        } else if (view != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            // The swing goes 0 to 20 degrees in 250 ms, 20 to -20 in 500 ms, then -20 back to 0 in
            // 250 ms, which is 1000 ms in all, and it ends level.
            ObjectAnimator rotateRight = ObjectAnimator.ofFloat(view, View.ROTATION, new float[]{0.0f, 20.0f});
            rotateRight.setDuration(250);
            ObjectAnimator rotateLeft = ObjectAnimator.ofFloat(view, View.ROTATION, new float[]{20.0f, -20.0f});
            rotateLeft.setDuration(500);
            ObjectAnimator rotateBack = ObjectAnimator.ofFloat(view, View.ROTATION, new float[]{-20.0f, 0.0f});
            rotateBack.setDuration(250);
            animatorSet.playSequentially(new Animator[]{rotateRight, rotateLeft, rotateBack});
            // The interpolator set on the AnimatorSet applies to each of the three child
            // animators, so each step eases on its own.
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            // The view is made clickable before the shake starts.
            view.setClickable(true);
            animatorSet.start();
        }
    }
}

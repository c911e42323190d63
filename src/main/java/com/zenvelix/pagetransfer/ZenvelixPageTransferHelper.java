/*
 * Animates a view from one screen rectangle to another by driving its translation and scale from a
 * single 0-to-1 ValueAnimator. doAni computes the start scale from the source size over the view's
 * measured size. On every frame it uses evaluateInt and evaluateFloat to blend linearly between
 * the start and end translation and scale. The caller's listener is attached to that animator, so
 * it gets the animator's start and end callbacks. evaluateArgb blends a packed colour one channel
 * at a time.
 */
package com.zenvelix.pagetransfer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class ZenvelixPageTransferHelper  {
    // Hot-patch hook: when a patch supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public static void doAni(final View aniview, int window_from_x, int window_from_y, int from_h, int from_w, int toX, int toY, int to_h, int to_w, Animator.AnimatorListener listener, boolean enter, long duration) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{aniview, Integer.valueOf(window_from_x), Integer.valueOf(window_from_y), Integer.valueOf(from_h), Integer.valueOf(from_w), Integer.valueOf(toX), Integer.valueOf(toY), Integer.valueOf(to_h), Integer.valueOf(to_w), listener, Boolean.valueOf(enter), Long.valueOf(duration)});
        } else {
            final int from_x = window_from_x;
            final int from_y = window_from_y;
            final int to_x = toX;
            final int to_y = toY;
            final int FROM_W = from_w;
            final int FROM_H = from_h;
            final int TO_W = to_w;
            final int TO_H = to_h;
            // A zero-sized view would divide by zero in the scale ratios, so nothing is animated
            // and the listener is never attached, meaning it gets no callbacks at all.
            if (aniview.getWidth() != 0 && aniview.getHeight() != 0) {
                // The start scale makes the view as large as the source rectangle: a 100 px wide
                // view coming from a 200 px wide rectangle starts at scale 2.
                final float w_scale = (float) FROM_W * 1.0F / (float) aniview.getWidth();
                final float h_scale = (float) FROM_H * 1.0F / (float) aniview.getHeight();
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                        } else {
                            long duration = animation.getDuration();
                            // Progress comes from the interpolated animated value.
                            // A zero duration jumps straight to the end state, and the clamp stops
                            // overshoot on the last frame.
                            float progress = duration > 0L ? ((Float) animation.getAnimatedValue()).floatValue() : 1.0F;
                            if (progress > 1.0F) {
                                progress = 1.0F;
                            }

                            if (aniview != null) {
                                // Each translation puts the view's centre on the centre of the
                                // rectangle, measured from the view's layout position. Example:
                                // left 0, width 100, from_x 50, FROM_W 200 gives 50 + 100 - 50 - 0
                                // = 100, so the centre moves from 50 to 150; with the default
                                // centre pivot, scale 2 then spans 50 to 250, which is the source
                                // rectangle.
                                aniview.setTranslationX((float) ZenvelixPageTransferHelper.evaluateInt(progress, Integer.valueOf(from_x + FROM_W / 2 - aniview.getWidth() / 2 - aniview.getLeft()), Integer.valueOf(to_x + TO_W / 2 - aniview.getWidth() / 2 - aniview.getLeft())).intValue());
                                aniview.setTranslationY((float) ZenvelixPageTransferHelper.evaluateInt(progress, Integer.valueOf(from_y + FROM_H / 2 - aniview.getHeight() / 2 - aniview.getTop()), Integer.valueOf(to_y + TO_H / 2 - aniview.getHeight() / 2 - aniview.getTop())).intValue());
                            }

                            // The end scale is worked out on each frame from the view's current
                            // size, so at progress 1 the view matches the target rectangle.
                            aniview.setScaleX(ZenvelixPageTransferHelper.evaluateFloat(progress, Float.valueOf(w_scale), Float.valueOf((float) TO_W * 1.0F / (float) aniview.getWidth())).floatValue());
                            aniview.setScaleY(ZenvelixPageTransferHelper.evaluateFloat(progress, Float.valueOf(h_scale), Float.valueOf((float) TO_H * 1.0F / (float) aniview.getHeight())).floatValue());
                        }

                    }
                });
                // A factor of 5 makes the motion fast at first and very slow near the end.
                animator.setInterpolator(new DecelerateInterpolator(5.0F));
                animator.addListener(listener);
                animator.setDuration(duration);
                animator.start();
            } else {
                UniApi.c().w("ZenvelixPageTransferHelper", "aniview width or height is 0,just return!");
            }
        }

    }

    /**
     * Linear blend start + fraction * (end - start) on float values: fraction 0 gives start and 1
     * gives end, e.g. 2 to 1 at 0.25 gives 1.75.
     */
    public static Float evaluateFloat(float fraction, Number startValue, Number endValue) {
        return InstrumentAPI.support($surgeonFlag, "3") ? (Float) $surgeonFlag.surgeon$dispatch("3", new Object[]{Float.valueOf(fraction), startValue, endValue}) : startValue.floatValue() + fraction * (endValue.floatValue() - startValue.floatValue());
    }

    /**
     * Same linear blend done in float, then cast to int, which truncates toward zero: 0 to 10 at
     * 0.35 gives 3.5, returned as 3.
     */
    public static Integer evaluateInt(float fraction, Integer startValue, Integer endValue) {
        return InstrumentAPI.support($surgeonFlag, "2") ? (Integer) $surgeonFlag.surgeon$dispatch("2", new Object[]{Float.valueOf(fraction), startValue, endValue}) : (int) ((float) startValue + fraction * (float) (endValue - startValue));
    }

    /**
     * Blends two packed ARGB ints one 8-bit channel at a time, so a carry in one channel never
     * spills into the next as it would in a plain integer blend.
     */
    public static int evaluateArgb(float fraction, int startValue, int endValue) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("4", new Object[]{Float.valueOf(fraction), Integer.valueOf(startValue), Integer.valueOf(endValue)})).intValue();
        } else {
            int startA = startValue >> 24 & 255;
            int startR = startValue >> 16 & 255;
            int startG = startValue >> 8 & 255;
            int startB = startValue & 255;
            int endA = endValue >> 24 & 255;
            int endR = endValue >> 16 & 255;
            int endG = endValue >> 8 & 255;
            int endB = endValue & 255;
            // Addition binds tighter than the shifts, so each channel's blended value is shifted
            // into place before the ORs join them; e.g. alpha 0 to 255 at 0.5 gives 0 + (int)
            // 127.5 = 127.
            return startA + (int) (fraction * (float) (endA - startA)) << 24 | startR + (int) (fraction * (float) (endR - startR)) << 16 | startG + (int) (fraction * (float) (endG - startG)) << 8 | startB + (int) (fraction * (float) (endB - startB));
        }
    }
}

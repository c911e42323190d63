/*
 * Static helpers that run one-shot view animations. animateHeight steps a view's layout height
 * between two values, animateX and animateY slide a view from an offset back to its resting
 * translation, and shareCameraButton rocks a view through a short rotation swing. Each method
 * starts its animator at once and returns nothing, so callers get no handle to cancel it. Each
 * first offers the call to the static ISurgeon hook and skips its body when the hook takes it.
 */
package com.zenvelix.android.fliggyai.utils;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 动画工具
 */
public class AnimationUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * @param view     执行动画的控件
     * @param from     开始高度
     * @param to       结束的高度
     * @param duration 变换时长
     */
    public static void animateHeight(final View view, int from, int to, long duration,
                                     AnimatorListenerAdapter listener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",
                new Object[] { view, from, to, duration, listener });
            return;
        }
        // ValueAnimator.ofInt interpolates between the two ints; e.g. from 0 to 400 over 300 ms
        // gives rising heights ending at 400, each written straight into the layout params.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[] { this, animation });
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                // The view must already have layout params, since they are read and changed in
                // place on every frame; setLayoutParams then requests a new layout.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.start();
        // A null listener is skipped; a non-null one receives the animator's lifecycle callbacks
        // from this point on.
        if (listener != null) {
            animator.addListener(listener);
        }
    }

    /**
     * @param view     执行动画的控件
     * @param value    偏移距离
     * @param duration 从右向左移动的时长
     */
    public static void animateX(final View view, final int value, long duration) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",
                new Object[] { view, value, duration });
            return;
        }
        // The offset rises from 0 to value with ease-in-out and translationX is value minus
        // offset. For value 300 the view starts 300 px right of its layout position and ends at 0;
        // a negative value slides it in from the left.
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[] { this, animation });
                    return;
                }
                int offset = (int) animation.getAnimatedValue();
                view.setTranslationX(value - offset);
            }
        });
        animator.start();
    }

    /**
     * @param value    偏移距离
     * @param duration 移动的时长
     */
    public static void animateY(final View view, final int value, long duration) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3",
                new Object[] { view, value, duration });
            return;
        }
        // Same scheme as animateX on the Y axis: value 200 starts the view 200 px below its layout
        // position and ends with translationY 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[] { this, animation });
                    return;
                }
                int offset = (int) animation.getAnimatedValue();
                view.setTranslationY(value - offset);
            }
        });
        animator.start();
    }

    public static void shareCameraButton(View view) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[] { view });
            return;
        }
        // A null view returns without animating.
        if (view == null) {
            return;
        }
        // Three sequential rotations, 0 to 20, 20 to -20 and -20 to 0 degrees, take 250, 500 and
        // 250 ms. The whole swing lasts 1000 ms, and each leg turns at the same 20 degrees per 250
        // ms.
        AnimatorSet animatorSet = new AnimatorSet();

        // 摇摆动画
        // 第一次摇摆动画
        ObjectAnimator leftSwing1 = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 20);
        leftSwing1.setDuration(250);

        // 反向摇摆动画
        ObjectAnimator rightSwing = ObjectAnimator.ofFloat(view, View.ROTATION, 20, -20);
        rightSwing.setDuration(500);

        // 回正位置动画
        ObjectAnimator leftSwing2 = ObjectAnimator.ofFloat(view, View.ROTATION, -20, 0);
        leftSwing2.setDuration(250);

        // 播放摇摆动画
        animatorSet.playSequentially(leftSwing1, rightSwing, leftSwing2);

        // Setting the interpolator on the AnimatorSet applies it to each of the three child
        // animators, so every leg eases in and out on its own.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        view.setClickable(true);
        animatorSet.start();
    }

}

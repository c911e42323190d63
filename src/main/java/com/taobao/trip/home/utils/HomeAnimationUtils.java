/*
 * Animation helpers for home page views. Only rotate drives a view, animating its rotation over
 * 200 ms. The nested listener and Animation classes keep no view reference, and their callbacks
 * catch and log errors through the shared logger.
 */
package com.taobao.trip.home.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import mivevan.android.uniapi.UniApi;

public class HomeAnimationUtils {
    /**
     * Each value is a rotation keyframe in degrees. With a single value, ObjectAnimator starts
     * from the view's current rotation, so rotate(v, 180) turns it from where it is to 180.
     * rotate(v, 0, 180) always starts from 0.
     */
    public static void rotate(View v, float... values) {

        if (v == null) {
            return;
        }
        try {
            // Building or starting the animator can throw, for example with an empty values array.
            // The error is logged instead of reaching the caller.
            final ObjectAnimator agt = ObjectAnimator.ofFloat(v, "rotation", values);
            agt.setDuration(200);
            agt.start();
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeAnimationUtils", e);
        }
    }

    /**
     * The body is empty, so every caller, including ResetStateListener, causes no change to any
     * view.
     */
    static void resetViewState(final View v, int full) {
    }

    private static class HideOnEndListener implements android.view.animation.Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            // this listener holds no target view to hide
            throw new NullPointerException();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Expects an animator that produces Integer values. The unboxing cast would fail for a float
     * animator, and that failure is caught below like any other.
     */
    private static class ResizeUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Catching per frame keeps one failed update from stopping later frames of the running
            // animator.
            try {
                ((Integer) (animation.getAnimatedValue())).intValue();
                // this listener holds no target view to resize
                throw new NullPointerException();
            } catch (Throwable e) {
                UniApi.getLogger().e("HomeAnimationUtils", e);
            }
        }
    }

    /**
     * Start, end and cancel all route to resetViewState with a null view and 0. Repeat is ignored.
     */
    private static class ResetStateListener implements android.animation.Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
            HomeAnimationUtils.resetViewState(null, 0);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            HomeAnimationUtils.resetViewState(null, 0);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            HomeAnimationUtils.resetViewState(null, 0);
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Errors in each frame are caught and logged, so the animation keeps running to its end.
     */
    private static class CollapseAnimation extends android.view.animation.Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            try {
                // this animation holds no target view to collapse
                throw new NullPointerException();
            } catch (Throwable e) {
                UniApi.getLogger().e("HomeAnimationUtils", e);
            }
        }

        /**
         * Returning true tells the framework the animation changes the view's layout bounds, so it
         * is handled as a bounds-changing animation rather than a pure transform.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Handles the final frame (interpolatedTime 1) and the intermediate frames in separate
     * branches. Both are caught and logged the same way.
     */
    private static class ExpandAnimation extends android.view.animation.Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            try {
                // this animation holds no target view to expand
                if (interpolatedTime == 1) {
                    throw new NullPointerException();
                } else {
                    throw new NullPointerException();
                }
            } catch (Throwable e) {
                UniApi.getLogger().e("HomeAnimationUtils", e);
            }
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}

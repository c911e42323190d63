/*
 * Animates a zoom level from a start value by a given change and reports each intermediate value
 * to an optional listener. A caller gets an instance from the factory, may chain setDuration and
 * setZoomValueAnimatorListener, then calls start, which wraps an Android ValueAnimator running
 * from 0 to 1.
 */
package com.alipay.mobile.bqcscanservice;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Looper;

public class ZoomValueAnimator {

    /**
     * Milliseconds; used unless setDuration is called before start.
     */
    private long animDuration = 300;
    private float beginZoom;
    private float changeZoom;

    public interface ZoomValueAnimatorListener {
        public void onAnimationUpdate(float animValue);

        public void onAnimationStart();

        public void onAnimationEnd();
    }

    private ZoomValueAnimatorListener zoomValueAnimatorListener;

    /**
     * Returns null on a thread without a Looper, because Android animators can only run on Looper
     * threads, so callers must null-check the result.
     */
    public static ZoomValueAnimator createZoomValueAnimator(final float beginZoomValue,
                                                            final float changeZoomValue) {
        if (Looper.myLooper() == null) {
            return null;
        }
        ZoomValueAnimator zoomValueAnimator = new ZoomValueAnimator();
        zoomValueAnimator.setZoomValues(beginZoomValue, changeZoomValue);
        return zoomValueAnimator;
    }

    /**
     * Private, so only the factory sets the zoom values.
     */
    private ZoomValueAnimator setZoomValues(float beginZoomValue, float changeZoomValue) {
        this.beginZoom = beginZoomValue;
        this.changeZoom = changeZoomValue;
        return this;
    }

    public ZoomValueAnimator setDuration(long duration) {
        this.animDuration = duration;
        return this;
    }

    /**
     * The field is read at every callback, so a listener set or cleared mid-animation applies from
     * the next callback on.
     */
    public ZoomValueAnimator setZoomValueAnimatorListener(ZoomValueAnimatorListener zoomValueAnimatorListener) {
        this.zoomValueAnimatorListener = zoomValueAnimatorListener;
        return this;
    }

    /**
     * Each call builds a fresh ValueAnimator and keeps no reference to it, so repeated calls run
     * overlapping animations that feed the same listener and cannot be cancelled through this
     * class.
     */
    public void start() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation != null) {
                    float zoom = (Float) animation.getAnimatedValue();
                    // The 0 to 1 fraction is scaled linearly onto the zoom range: with beginZoom
                    // 1.0 and changeZoom 2.0, an animated value of 0.5 gives 2.0, and the final
                    // value is 3.0.
                    float value = beginZoom + changeZoom * zoom;
                    if (zoomValueAnimatorListener != null) {
                        zoomValueAnimatorListener.onAnimationUpdate(value);
                    }
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (zoomValueAnimatorListener != null) {
                    zoomValueAnimatorListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (zoomValueAnimatorListener != null) {
                    zoomValueAnimatorListener.onAnimationEnd();
                }
            }

            // Cancel and repeat events are not passed on to the listener.
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }
}

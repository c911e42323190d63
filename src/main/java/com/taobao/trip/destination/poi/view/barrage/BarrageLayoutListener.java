/*
 * Starts the horizontal scroll of one barrage TextView on the first global layout after it is
 * added, when its width is known. BarrageView.addBarrage registers it before adding the view. On
 * that first callback it unregisters itself and derives a duration from the text width, the screen
 * length and the track's speed. It then animates translationX linearly to minus the width and
 * removes the TextView from the BarrageView when the animation ends. Each callback first hands
 * control to the instrumentation flag when that flag supports the callback's key.
 */
package com.taobao.trip.destination.poi.view.barrage;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.destination.poi.utils.ScreenUtils;

public class BarrageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static transient ISurgeon $surgeonFlag;
    final BarrageView barrageView;
    final TextView textView;
    final int trackIndex;

    BarrageLayoutListener(BarrageView barrageView, TextView textView, int trackIndex) {
        this.barrageView = barrageView;
        this.textView = textView;
        this.trackIndex = trackIndex;
    }

    @Override
    public void onGlobalLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Removed before anything else so only one animator is started; later layout passes in the
        // tree, such as siblings being added, would otherwise start another.
        this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int screenLength;
        int width;
        // In mode 1 the screen height is used as the travel length, in any other mode the screen
        // width; the text width is the laid-out width either way.
        if (barrageView.screenMode == 1) {
            screenLength = ScreenUtils.getScreenHeight(barrageView.getContext());
            width = this.textView.getWidth();
        } else {
            screenLength = ScreenUtils.getScreenWidth(barrageView.getContext());
            width = this.textView.getWidth();
        }
        // Speeds are pixels per millisecond, so distance over speed gives milliseconds: with a
        // 1080 px screen and a 200 px text, distance is 1280, the even duration 1280 / (1080 /
        // 6000) = 7111 ms and the odd one 1280 / (1080 / 6500) = 7703 ms after truncation.
        float distance = width + screenLength;
        int evenDuration = (int) (distance / barrageView.evenTrackSpeed);
        int oddDuration = (int) (distance / barrageView.oddTrackSpeed);
        TextView target = this.textView;
        // Runs from the current offset, set through setX in addBarrage, to minus the width, so the
        // text ends fully past the left edge.
        Animator animator = ObjectAnimator.ofFloat(target, "translationX",
                new float[]{target.getTranslationX(), -this.textView.getWidth()});
        animator.setInterpolator(new LinearInterpolator());
        // even and odd tracks scroll at different speeds
        if (trackIndex % 2 == 0) {
            animator.setDuration(evenDuration);
        } else {
            animator.setDuration(oddDuration);
        }
        animator.addListener(new Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationEnd(Animator animator) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "2")) {
                    listenerSurgeon.surgeon$dispatch("2", new Object[]{this, animator});
                    return;
                }
                BarrageLayoutListener listener = BarrageLayoutListener.this;
                // Detaching the finished view also frees its track, since the free-track check in
                // addBarrage looks only at attached children.
                listener.barrageView.removeView(listener.textView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "3")) {
                    listenerSurgeon.surgeon$dispatch("3", new Object[]{this, animator});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "4")) {
                    listenerSurgeon.surgeon$dispatch("4", new Object[]{this, animator});
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "1")) {
                    listenerSurgeon.surgeon$dispatch("1", new Object[]{this, animator});
                }
            }
        });
        animator.start();
    }
}

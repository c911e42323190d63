/*
 * Fades a view out over 500 ms with an alpha animation from 1 to 0, then sets it to GONE when the
 * animation ends. run() starts the animation and attaches a HideAnimationListener, and that
 * listener's onAnimationEnd does the GONE step. The start and repeat callbacks do nothing beyond
 * the dispatch check. Both classes reach the view only through a WeakReference, so a view that has
 * already been collected is skipped without error.
 */
package com.taobao.trip.multimedia.pano.common;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;

/**
 * @Description: 渐隐一个view
 */

public class HideViewRunnable implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Because the reference is weak, a queued run() does not keep the view reachable.
     */
    private WeakReference<View> viewRef;

    public HideViewRunnable(View view) {
        this.viewRef = new WeakReference<View>(view);
    }


    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[] { this });
            return;
        }
        // If the view has already been collected, run() returns without animating.
        if (viewRef.get() == null) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new HideAnimationListener(viewRef.get()));
        viewRef.get().startAnimation(alphaAnimation);
    }

    public static class HideAnimationListener implements Animation.AnimationListener {
        private static transient ISurgeon $surgeonFlag;
        WeakReference<View> viewRef;

        public HideAnimationListener(View view) {
            this.viewRef = new WeakReference<View>(view);
        }


        @Override
        public void onAnimationStart(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[] { this, animation });
                return;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[] { this, animation });
                return;
            }
            // The animation does not change the view's own alpha and fillAfter is not set, so
            // without this step the view would show at full opacity again after the fade.
            if (viewRef.get() != null) {
                viewRef.get().setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[] { this, animation });
                return;
            }
        }
    }
}

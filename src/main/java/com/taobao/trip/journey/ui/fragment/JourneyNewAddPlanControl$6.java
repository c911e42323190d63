package com.taobao.trip.journey.ui.fragment;

import android.view.animation.Animation;

/*
 * Tracks the running state of the show animation.
 */
public class JourneyNewAddPlanControl$6 implements Animation.AnimationListener {
    final JourneyNewAddPlanControl owner;

    JourneyNewAddPlanControl$6(JourneyNewAddPlanControl control) {
        owner = control;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // While true, show and hide are ignored, so a repeated tap cannot restart or interrupt the
        // slide-in.
        owner.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

package com.taobao.trip.journey.ui.fragment;

import android.view.animation.Animation;

/*
 * Tracks the running state of the hide animation and hides the popup when it ends.
 */
public class JourneyNewAddPlanControl$7 implements Animation.AnimationListener {
    final JourneyNewAddPlanControl owner;

    JourneyNewAddPlanControl$7(JourneyNewAddPlanControl control) {
        owner = control;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // hide already set GONE. isAnimating is cleared only after this, so show stays blocked
        // until the slide-out finishes.
        owner.popupView.setVisibility(android.view.View.GONE);

        owner.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

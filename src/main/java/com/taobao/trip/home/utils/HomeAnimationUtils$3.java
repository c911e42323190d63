package com.taobao.trip.home.utils;

import android.animation.Animator;

/**
 * Start, end and cancel all reset the view state, so it is restored however the animator stops;
 * repeat changes nothing.
 */
public class HomeAnimationUtils$3 implements android.animation.Animator.AnimatorListener {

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

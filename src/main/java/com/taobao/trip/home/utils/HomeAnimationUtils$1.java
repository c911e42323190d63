package com.taobao.trip.home.utils;

import android.view.animation.Animation;

/**
 * Only onAnimationEnd does work; the start and repeat callbacks do nothing.
 */
public class HomeAnimationUtils$1 implements android.view.animation.Animation.AnimationListener {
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

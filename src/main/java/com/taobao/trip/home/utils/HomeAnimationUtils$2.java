package com.taobao.trip.home.utils;

import android.animation.ValueAnimator;

import mivevan.android.uniapi.UniApi;

public class HomeAnimationUtils$2 implements android.animation.ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Catching Throwable keeps a failing update from escaping the animation frame; the error
        // is only logged.
        try {
            ((Integer) (animation.getAnimatedValue())).intValue();
            // this listener holds no target view to resize
            throw new NullPointerException();
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeAnimationUtils", e);
        }
    }
}

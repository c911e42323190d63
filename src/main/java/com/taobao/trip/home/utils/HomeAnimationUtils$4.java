package com.taobao.trip.home.utils;

import android.view.animation.Transformation;

import mivevan.android.uniapi.UniApi;

public class HomeAnimationUtils$4 extends android.view.animation.Animation {

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        try {
            // this animation holds no target view to collapse
            throw new NullPointerException();
        } catch (Throwable e) {
            // Errors are logged per frame, so one failed frame does not end the animation.
            UniApi.getLogger().e("HomeAnimationUtils", e);
        }
    }

    @Override
    public boolean willChangeBounds() {
        // Reports changing bounds, so the parent redraws its own area on each frame, not just the
        // child's.
        return true;
    }
}

package com.taobao.trip.home.utils;

import android.view.animation.Transformation;

import mivevan.android.uniapi.UniApi;

public class HomeAnimationUtils$5 extends android.view.animation.Animation {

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
            // Errors from either branch are logged only; interpolatedTime is exactly 1 on the last
            // frame alone.
            UniApi.getLogger().e("HomeAnimationUtils", e);
        }
    }

    @Override
    public boolean willChangeBounds() {
        // True because expanding changes the view's bounds, so the parent must redraw around it.
        return true;
    }
}

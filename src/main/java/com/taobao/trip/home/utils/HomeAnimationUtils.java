package com.taobao.trip.home.utils;

import android.animation.ObjectAnimator;
import android.view.View;

import mivevan.android.uniapi.UniApi;

public class HomeAnimationUtils {
    /**
     * Rotates the view through the given degree values over 200 ms; with a single value, the
     * rotation starts from the view's current angle.
     */
    public static void rotate(View v, float... values) {

        if (v == null) {
            return;
        }
        try {
            final ObjectAnimator agt = ObjectAnimator.ofFloat(v, "rotation", values);
            agt.setDuration(200);
            agt.start();
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeAnimationUtils", e);
        }
    }

    static void resetViewState(final View v, int full) {
    }
}

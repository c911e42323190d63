package com.zenvelix.android.performance.routeranim;

import android.view.animation.Transformation;

/** Follows the detail page's enter animation frame by frame, and hears when it ends. */
public interface DetailEnterAnimCallBack {
    void applyTransformation(float interpolatedTime, Transformation transformation);

    void onAnimFinish();
}

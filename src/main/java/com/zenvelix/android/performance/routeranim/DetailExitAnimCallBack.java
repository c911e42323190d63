package com.zenvelix.android.performance.routeranim;

import android.view.animation.Transformation;

/** Follows the detail page's exit animation frame by frame, and hears when it ends. */
public interface DetailExitAnimCallBack {
    void applyTransformation(float interpolatedTime, Transformation transformation);

    void onAnimFinish();
}

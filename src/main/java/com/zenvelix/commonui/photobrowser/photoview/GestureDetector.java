package com.zenvelix.commonui.photobrowser.photoview;

import android.view.MotionEvent;

/** Turns a photo's touch events into drag, fling and scale calls on its listener. */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}

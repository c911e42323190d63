/*
 * Hosts an H5 tab and decides, one gesture at a time, whether its parent may take over touch
 * events. Both the intercept callback and the touch callback feed the same check, so it sees
 * events whether or not a child consumes them.
 */
package com.taobao.trip.home.innertab.dynamic.h5;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class H5TabRootLayout extends FrameLayout {

    private float downX;
    private float downY;
    /**
     * Compared with |dy/dx|, which is a slope, so the cut-off is about 0.52, close to a 28 degree
     * incline.
     */
    private double angleLimit = Math.PI / 6d;

    public H5TabRootLayout(@NonNull Context context) {
        super(context);
    }

    // Steep moves stay with this view; flatter moves may be intercepted by the parent.
    public void checkDisallowInterceptTouchEventOrNot(boolean result, MotionEvent event) {
        ViewParent parent = getParent();
        if (parent == null) {
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: a move of 100 px across and 60 px down gives 0.6, which blocks the
                // parent, while 40 px down gives 0.4 and frees it. A zero dx gives Infinity, or
                // NaN if dy is also zero, and NaN fails the test.
                float angle = Math.abs((event.getY() - downY) / (event.getX() - downX));
                if (angle >= angleLimit) {
                    parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Blocks the parent until the first move shows which way the gesture goes.
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                parent.requestDisallowInterceptTouchEvent(false);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = super.onInterceptTouchEvent(event);
        checkDisallowInterceptTouchEventOrNot(result, event);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        checkDisallowInterceptTouchEventOrNot(result, event);
        return result;
    }
}

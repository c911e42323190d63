/*
 * Stops all ancestors from intercepting a gesture from its down event on. Once the finger has
 * moved past the touch slop, it hands the choice back by direction: horizontal drags stay with
 * this view and vertical ones may be taken by the list. Up and cancel always release the
 * ancestors.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A frame for horizontally scrolling content inside a vertical list: once a drag is clearly
 * horizontal, the parents may no longer take the touch stream.
 */
public class InnerScrollableFrameLayout extends FrameLayout {
    /**
     * The system's scaled distance a finger must move before the motion counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public InnerScrollableFrameLayout(Context context) {
        this(context, null);
    }

    public InnerScrollableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerScrollableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The origin from which both distances are measured for the rest of the gesture.
                downX = ev.getX();
                downY = ev.getY();
                if (parent != null) {
                    // Blocks interception at once, so the list cannot take the stream before the
                    // direction is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With a slop of 16, a move of dx 30, dy 10 keeps the list out, while dx 10, dy 30
                // lets it intercept. Equal distances count as vertical.
                if (parent != null && (dx > touchSlop || dy > touchSlop)) {
                    parent.requestDisallowInterceptTouchEvent(dx > dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    // Lets the next gesture start with the ancestors free to intercept.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // The event itself is always dispatched as usual. This method only changes the ancestors'
        // interception.
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * ScrollView that never handles touch itself. It hides both scrollbars and returns false from
 * interception and touch handling, so touches go to its children and then back up to its parent.
 */
package com.taobao.trip.home.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

@SuppressWarnings("all")
public class ZenvelixHomeScrollView extends ScrollView {

    public ZenvelixHomeScrollView(Context context) {
        this(context, null);
    }

    public ZenvelixHomeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixHomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Because the down event is never consumed here, the rest of that gesture is not delivered to
     * this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}

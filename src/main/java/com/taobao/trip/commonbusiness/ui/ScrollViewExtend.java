/*
 * ScrollView that leaves mostly horizontal drags to its children and reports each scroll change to
 * one optional listener. onInterceptTouchEvent sums horizontal and vertical travel since the last
 * ACTION_DOWN and declines to intercept while horizontal travel is greater. onScrollChanged
 * forwards offsets after ScrollView's own handling.
 */
package com.taobao.trip.commonbusiness.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.AbsDiffHelper;

public class ScrollViewExtend extends ScrollView
{
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until set; each call to setScrollViewListener replaces it, and null turns reporting
     * off.
     */
    private ScrollViewListener scrollViewListener = null;
    /**
     * Travel totals and the previous touch point, reset on each ACTION_DOWN and updated on each
     * ACTION_MOVE.
     */
    private float xDistance, yDistance, xLast, yLast;
    public ScrollViewExtend(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewExtend scrollView,
                             int x, int y, int oldx, int oldy);

    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener)
    {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) { // void
            iSurgeon.surgeon$dispatch("1", new Object[]{this, scrollViewListener});
            return;
        }
        this.scrollViewListener = scrollViewListener;
    }

    // 横向拖动为主时不拦截，交给子视图处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) { // boolean
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this, ev})).booleanValue();
        }
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                yDistance = xDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Each move adds to the running totals through AbsDiffHelper from the current and
                // last coordinates.
                xDistance = AbsDiffHelper.absDiffPlus(curX, xLast, xDistance);
                yDistance = AbsDiffHelper.absDiffPlus(curY, yLast, yDistance);
                xLast = curX;
                yLast = curY;
                // With xDistance 9 and yDistance 5 the gesture stays with the child; equal totals
                // fall through to ScrollView's normal check.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        // DOWN, UP, other actions and mostly vertical moves use ScrollView's own interception
        // rule.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) { // void
            iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)});
            return;
        }
        // The listener gets the new and old offsets only after ScrollView's own update.
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

}

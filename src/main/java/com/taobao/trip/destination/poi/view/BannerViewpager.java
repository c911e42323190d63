package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the poi banner. While scrolling is limited it ignores swipes, so only the code
 * turns its pages.
 */
public class BannerViewpager extends ViewPager {

    private boolean limitScroll;

    public BannerViewpager(Context context) {
        super(context);
    }

    public BannerViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLimitScroll(boolean limitScroll) {
        this.limitScroll = limitScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !limitScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !limitScroll && super.onTouchEvent(ev);
    }
}

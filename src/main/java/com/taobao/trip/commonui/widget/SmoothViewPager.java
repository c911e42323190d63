/*
 * A ViewPager that can turn its pages by itself and stretch its page animations. A task on the
 * main thread handler moves to the next page and posts itself again after the interval;
 * startAutoScroll and stopAutoScroll switch it on and off. When touch interception is on, a finger
 * press cancels the pending turn and lifting it schedules the next one. The constructor swaps
 * ViewPager's private scroller for one whose durations are multiplied by a factor.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager for carousels: it can turn its pages by itself at an interval, slow its page
 * animation by a factor, and pause turning while the user touches it.
 */
public class SmoothViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 3000L;

    /**
     * Bound to the main looper so page turns always run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mInterval = DEFAULT_INTERVAL;
    private boolean mAutoScroll;
    private boolean mInterceptTouch;
    private DurationScroller mScroller;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Stops turning without posting again when auto turning is off, there is no adapter,
            // or there is at most one page.
            if (!mAutoScroll || adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int next = getCurrentItem() + 1;
            // With 3 pages and page 2 showing, next is 3, so it jumps to page 0 without animation;
            // otherwise it animates to the next page.
            setCurrentItem(next >= adapter.getCount() ? 0 : next, next < adapter.getCount());
            // Reschedules itself, so turning continues at the interval until stopped.
            mHandler.postDelayed(this, mInterval);
        }
    };

    public SmoothViewPager(Context context) {
        this(context, null);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    private void installScroller() {
        try {
            // Replaces ViewPager's private scroller, reusing its interpolator so only the duration
            // changes and the curve stays the same.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            mScroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, mScroller);
        } catch (Exception e) {
            // If reflection fails, the default scroller stays and setScrollDurationFactor has no
            // effect.
            mScroller = null;
        }
    }

    /** Page animations take factor times their usual time. */
    public void setScrollDurationFactor(double factor) {
        if (mScroller != null) {
            // Takes effect from the next page animation on.
            mScroller.factor = factor;
        }
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    /** When true, the user's touch stops the turning until the finger is lifted. */
    public void setInterceptTouch(boolean interceptTouch) {
        mInterceptTouch = interceptTouch;
    }

    public void startAutoScroll(long delay) {
        mAutoScroll = true;
        // Any pending turn is removed first, so at most one turn is ever queued.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, delay);
    }

    public void startAutoScroll() {
        startAutoScroll(mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mInterceptTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A press cancels the pending turn, so the page does not move under the finger.
                mHandler.removeCallbacks(mScrollTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAutoScroll) {
                mHandler.removeCallbacks(mScrollTask);
                // Lifting the finger restarts a full interval, but only while auto turning is on.
                mHandler.postDelayed(mScrollTask, mInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending turns are dropped when the view leaves the window.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    private static class DurationScroller extends Scroller {
        double factor = 1.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // With factor 2, a 250 ms page animation takes 500 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}

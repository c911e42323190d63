package com.taobao.trip.commonui.circle_flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A carousel over the views of a list adapter. With more than one item it loops: the pages run
 * far in both directions and page p shows item p modulo the count, so a start at a multiple of
 * the count (setSelection) can be swiped either way. The auto-flow timer moves on one page each
 * time span, and the indicator follows the item shown.
 */
public class ViewFlow extends ViewPager {

    private static final int LOOP_PAGES = 1 << 30;

    private BaseAdapter adapter;
    private CircleFlowIndicator indicator;
    private long timeSpan = 3000;
    private boolean autoFlow;

    private final Runnable flowNext = new Runnable() {
        @Override
        public void run() {
            if (autoFlow && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
                postDelayed(this, timeSpan);
            }
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /** How many pages are kept built on each side of the one shown. */
    public void setmSideBuffer(int sideBuffer) {
        setOffscreenPageLimit(Math.max(1, Math.min(sideBuffer, 3)));
    }

    public void setAdapter(BaseAdapter listAdapter) {
        this.adapter = listAdapter;
        setAdapter(new LoopAdapter());
        listAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        showIndicator(getCurrentItem());
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        autoFlow = true;
        removeCallbacks(flowNext);
        postDelayed(flowNext, timeSpan);
    }

    public void stopAutoFlowTimer() {
        autoFlow = false;
        removeCallbacks(flowNext);
    }

    public void setSelection(int position) {
        setCurrentItem(position, false);
        showIndicator(position);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flowNext);
        super.onDetachedFromWindow();
    }

    /** Without an exact height the carousel is as tall as its tallest page. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // the first pass builds the pages, so that they can be measured
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void showIndicator(int page) {
        int count = itemCount();
        if (indicator != null && count > 0) {
            indicator.onSwitched(page % count, count);
        }
    }

    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = itemCount();
            return count > 1 ? LOOP_PAGES : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = adapter.getView(position % itemCount(), null, container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

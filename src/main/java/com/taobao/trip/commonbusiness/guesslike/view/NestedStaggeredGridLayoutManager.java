/*
 * Extends the staggered grid layout manager so an optional listener can veto vertical scrolling,
 * and turns off predictive item animations. Any Throwable raised by the superclass while laying
 * out children or handling inserted items is caught, and that pass ends without rethrowing.
 * Callers attach the listener through setCanScrollListener; until one is set, scrolling follows
 * the superclass alone.
 */
package com.taobao.trip.commonbusiness.guesslike.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class NestedStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public NestedStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public NestedStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    private LayoutManagerCanScrollListener canScrollListener;

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        // With no listener the parent check counts as true, so the result equals the superclass
        // answer. A listener that returns false blocks vertical scrolling even when the grid
        // itself could scroll.
        boolean parentCanScroll = canScrollListener != null ? canScrollListener.canScrollVertically() : true;
        return parentCanScroll && super.canScrollVertically();
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
        }
    }
    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        try {
            super.onItemsAdded(recyclerView, positionStart, itemCount);
        } catch (Throwable e) {

        }
    }

    public void setCanScrollListener(LayoutManagerCanScrollListener canScrollListener) {
        this.canScrollListener = canScrollListener;
    }

    /**
     * Consulted on every canScrollVertically call, so its answer can change from one scroll
     * gesture to the next.
     */
    interface LayoutManagerCanScrollListener {
        boolean canScrollVertically();
    }
}

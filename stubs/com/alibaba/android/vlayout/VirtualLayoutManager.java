// Stand-in for VirtualLayoutManager from the maker's SDK (com.alibaba.android.vlayout): only the members the app calls.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.extend.LayoutManagerCanScrollListener;
import com.alibaba.android.vlayout.extend.ViewLifeCycleListener;

/** The layout manager of the layout engine: a vertical list that keeps its listeners. */
public class VirtualLayoutManager extends LinearLayoutManager {
    private LayoutManagerCanScrollListener canScrollListener;
    private ViewLifeCycleListener viewLifeCycleListener;

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    public void i(LayoutManagerCanScrollListener listener) {
        this.canScrollListener = listener;
    }

    public void l(ViewLifeCycleListener listener) {
        this.viewLifeCycleListener = listener;
    }
}

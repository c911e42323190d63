/*
 * Page view of the travel card pager that holds at most one DinamicX root view, swapped in by
 * setDXView.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.dinamicx.DXRootView;

/**
 * One page of the travel card pager: holds the DinamicX view of its card.
 */
public class FHomeTopServiceContentView extends FrameLayout {
    public DXRootView mDXRootView;

    public FHomeTopServiceContentView(Context context) {
        super(context);
    }

    public void setDXView(DXRootView view) {
        // Skips the rebuild when this exact view is already its child; otherwise the old child is
        // removed, and a null view leaves the page empty.
        if (mDXRootView == view && view != null && view.getParent() == this) {
            return;
        }
        removeAllViews();
        mDXRootView = view;
        if (view != null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public DXRootView getDXView() {
        return mDXRootView;
    }
}

/*
 * Wraps a RecyclerView in a ZenvelixRefreshViewLayout and fills this frame with it. Both
 * constructors run the same setup. Callers reach the list and the refresh layout through the two
 * getters to set adapters and refresh handling.
 */
package com.taobao.trip.gemini.feature.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.refreshview.ZenvelixRefreshViewLayout;

/**
 * A RecyclerView (with a vertical LinearLayoutManager) inside the pull-to-refresh layout.
 */
public class FliggyPullToRefreshRecyclerView extends FrameLayout {

    private ZenvelixRefreshViewLayout refreshLayout;
    private RecyclerView recyclerView;

    public FliggyPullToRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public FliggyPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the child views once per instance. The list gets its layout manager first, because a
     * RecyclerView without one lays out no items. It then becomes the refresh layout's content,
     * and that layout is added here at full size.
     */
    private void init(Context context) {
        refreshLayout = new ZenvelixRefreshViewLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setContentView(recyclerView);
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ZenvelixRefreshViewLayout getRefreshLayout() {
        return refreshLayout;
    }
}

/*
 * Vertical or horizontal LinearLayoutManager whose scroll checks always return false, so the
 * RecyclerView it drives cannot be scrolled by touch.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NonScrollableLayoutManager extends LinearLayoutManager {
    public NonScrollableLayoutManager(Context context) {
        super(context);
    }

    /**
     * Orientation and reverseLayout pass straight to LinearLayoutManager, so only scrolling
     * changes, not layout direction.
     */
    public NonScrollableLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // 禁止垂直滑动
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        // 禁止水平滑动
        return false;
    }
}

package com.taobao.trip.crossbusiness.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list inside a tab of the traffic pages; its page is told when the tab is first shown and
 * when it is mounted or unmounted.
 */
public class NestedRecyclerView extends RecyclerView {

    public interface OnActionListener {
        void onTabViewFirstShow();

        void onTabMounting(boolean isMounting);
    }

    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

package com.taobao.trip.commonbusiness.cityselect.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The city list of the city select page (shown by {@link FliggyCitySelectActivity}); its blocks
 * jump within it through {@link TopSmoothScroller}.
 */
public class CityListFragment {

    /** Scrolls a list smoothly until the given row is at its top, e.g. a letter's first city. */
    public static class TopSmoothScroller extends LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        public void startScrollToPosition(RecyclerView.LayoutManager layoutManager, int position) {
            if (layoutManager == null || position < 0) {
                return;
            }
            setTargetPosition(position);
            layoutManager.startSmoothScroll(this);
        }
    }
}

/*
 * Makes a smooth scroll stop with the target item at a chosen pixel offset from the start of the
 * list, instead of LinearSmoothScroller's default alignment. setScrollPosition stores the offset
 * on the layout manager. Each smoothScrollToPosition builds a fresh inner scroller, which reads
 * that field from the enclosing instance when it works out the final distance. The offset
 * therefore has to be set before the scroll starts.
 */
package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ScrollPositionLinearLayoutManager extends LinearLayoutManager {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Pixel offset applied by calculateDtToFit. With the default 0, the item's start ends 10 px
     * before the box start.
     */
    private int scrollPosition;

    public ScrollPositionLinearLayoutManager(Context aCtx) {
        super(aCtx);
    }

    public void setScrollPosition(int aPosition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, aPosition});
            return;
        }
        scrollPosition = aPosition;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, recyclerView, state, position});
            return;
        }
        PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public class PositionSmoothScroller extends LinearSmoothScroller {
        private static transient ISurgeon $surgeonFlag;

        PositionSmoothScroller(Context context) {
            super(context);
        }


        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this, viewStart, viewEnd, boxStart, boxEnd, snapPreference});
            }
            return boxStart - viewStart + scrollPosition - 10;
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (PointF) surgeon.surgeon$dispatch("1", new Object[]{this, targetPosition});
            }
            // Delegates to the enclosing LinearLayoutManager, which returns the direction toward
            // the target based on its position relative to the laid-out children.
            return ScrollPositionLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Float) surgeon.surgeon$dispatch("3", new Object[]{this, displayMetrics});
            }
            // Fixed at 0.05 ms per pixel whatever the screen density, so 1000 px of travel takes
            // about 50 ms.
            return 0.05f;
        }

        @Override
        protected int getVerticalSnapPreference() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
            }
            // Reported to the base class, although calculateDtToFit above does not use the snap
            // preference it receives.
            return SNAP_TO_START;
        }
    }
}

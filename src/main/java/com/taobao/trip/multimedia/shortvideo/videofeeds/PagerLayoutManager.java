/*
 * Turns a vertical LinearLayoutManager into a one-page-at-a-time pager and reports page changes to
 * an optional listener. A PagerSnapHelper, attached when the manager joins a RecyclerView, snaps
 * each fling to one item. Each scroll call stores its delta in scrollDelta, so a detaching child
 * can be reported as left going forward or backward. A page is reported selected when scrolling
 * settles to idle with one child laid out, which also updates currentPosition. The very first
 * attached child is reported as page 0, so the listener must be set before attach to see it.
 */
package com.taobao.trip.multimedia.shortvideo.videofeeds;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * viewpager形式的LayoutManager
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private OnPageChangedListener pageChangedListener;
    private final PagerSnapHelper snapHelper;
    /**
     * Only its sign is used: zero or positive counts as moving to the next page when a child
     * detaches.
     */
    private int scrollDelta;
    /**
     * Stays 0 until a scroll first settles with exactly one child on screen.
     */
    private int currentPosition;
    private boolean scrollEnabled = true;

    public PagerLayoutManager(Context context) {
        super(context);
        this.snapHelper = new PagerSnapHelper();
    }

    @Override
    public boolean canScrollVertically() {
        // Disabling blocks vertical drags and flings; horizontal scrolling is untouched.
        if (scrollEnabled) {
            return super.canScrollVertically();
        } else {
            return false;
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public interface OnPageChangedListener {

        void onPageSelected(int position, boolean isLastPage);

        void onPageReleased(int position, boolean isNext);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.pageChangedListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // During a swipe the incoming page attaches while the outgoing one is still laid out, so
        // the count exceeds one and only the first page attach reaches this call.
        if (pageChangedListener != null && getChildCount() == 1) {
            pageChangedListener.onPageSelected(0, getItemCount() == 1);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (pageChangedListener != null) {
            // The last delta decides direction; after a scroll with dy = 42 the released page is
            // reported with isNext true.
            pageChangedListener.onPageReleased(getPosition(view), scrollDelta >= 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                //when idle, the snapped view must be visible
                View view = this.snapHelper.findSnapView(this);
                if (view == null) {
                    return;
                }
                int position = this.getPosition(view);
                // A single child means the snap finished with no partial neighbour; with 5 items
                // and position 4, isLastPage is true.
                if (pageChangedListener != null && getChildCount() == 1) {
                    pageChangedListener.onPageSelected(position, position == this.getItemCount() - 1);
                    this.currentPosition = position;
                }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}

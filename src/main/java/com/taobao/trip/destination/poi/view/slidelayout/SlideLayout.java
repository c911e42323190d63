/*
 * A RecyclerView locked to a horizontal LinearLayoutManager, with a method to bring an item into
 * place and its own rule for when to intercept touches. The constructors install the layout
 * manager and the default scaled touch slop, and setScrollingTouchSlop keeps that slop in step
 * with the one given to the base class. On down events onInterceptTouchEvent records the active
 * pointer and where it went down. Before dragging starts, a move is intercepted only once it
 * passes the slop along an axis the layout manager can scroll.
 */
package com.taobao.trip.destination.poi.view.slidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滑动的RecyclerView控件
 */
public class SlideLayout extends RecyclerView {
    /**
     * Kept so moveToPosition can ask which adapter positions are visible.
     */
    private LinearLayoutManager layoutManager;
    /**
     * 触发移动事件的最短距离，如果小于这个距离就不触发移动控件
     */
    private int touchSlop;

    /**
     * 记录手指按下时的横坐标。
     */
    private int downX;
    /**
     * 记录手指按下时的纵坐标。
     */
    private int downY;

    /**
     * 当手指按下时激活的手指的id
     */
    private int activePointerId = -1;



    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts at the default slop; setScrollingTouchSlop may later switch it to the paging
        // slop.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    /**
     * 移动到指定位置
     */
    public void moveToPosition(int position) {
        //get the first location shown.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        //get the last location shown
        int lastItem = layoutManager.findLastVisibleItemPosition();

        // An item at or before the first visible one, or past the last, is scrolled into view by
        // scrollToPosition. A visible item is scrolled by its left offset so it lands at the left
        // edge: with first visible 3 and position 5, child 2 with left 400 gives scrollBy(400, 0).
        if (position <= firstItem) {
            scrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            int top = getChildAt(movePosition).getLeft();
            scrollBy(top, 0);
        } else {
            scrollToPosition(position);
        }
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Only the two known constants change touchSlop; any other value leaves the previous slop
        // in place.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
                break;
        }
    }

    /**
     * 根据滑动方向和距离判断是否拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // If the recorded pointer is not in this event, for example because no down was
                // seen, the move is not intercepted.
                final int index = MotionEventCompat.findPointerIndex(event, activePointerId);
                if (index < 0) {
                    return false;
                }

                // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel,
                // matching how downX and downY were stored.
                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);

                // The slop test applies only before dragging begins; once dragging, the move falls
                // through to the base class.
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int dx = x - downX;
                    final int dy = y - downY;
                    boolean startScroll = false;
                    final boolean canVerticallyScroll = getLayoutManager().canScrollVertically();
                    final boolean canHorizontallyScroll = getLayoutManager()
                            .canScrollHorizontally();
                    // Horizontal start needs dx past the slop and either dx at least as large as
                    // dy or vertical scrolling also possible. With slop 8, dx 10 and dy 20 on this
                    // horizontal-only manager, nothing starts, so a mostly vertical move is left
                    // to the parent.
                    if (canHorizontallyScroll && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy)
                            || canVerticallyScroll)) {
                        startScroll = true;
                    }
                    if (canVerticallyScroll && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx)
                            || canHorizontallyScroll)) {
                        startScroll = true;
                    }
                    // The base class is consulted only when the slop test passed, so it can still
                    // refuse based on its own state.
                    return startScroll && super.onInterceptTouchEvent(event);
                }
                break;
            }

            // A newly added finger becomes the active pointer, and its position becomes the new
            // origin for dx and dy.
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                downX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                downY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);

            }
            break;

            // A fresh gesture resets tracking to the first pointer.
            case MotionEvent.ACTION_DOWN: {
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                downX = (int) (event.getX() + 0.5f);
                downY = (int) (event.getY() + 0.5f);

            }
            break;
        }

        // Down events and moves while dragging also reach the base class, so its own touch
        // tracking stays current.
        return super.onInterceptTouchEvent(event);
    }

}

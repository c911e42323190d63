/*
 * Coordinates vertical nested scrolling between an outer RecyclerView (rootList), an inner
 * current-child list and an optional first-screen list, choosing in onNestedPreScroll which list
 * moves for each step and marking the step consumed. Every scroll it performs goes through
 * scrollChildBy, which reports scroll state, runs exposure tracking and calls the scrolled
 * listener; layout passes also run exposure unless a pull-to-refresh drag is flagged.
 * dispatchTouchEvent records the last action and finger direction that those reports carry. The
 * lists, banner, expose manager and top height arrive through setters, and only events whose
 * target is the list given to setRoot are handled. Each method first asks InstrumentAPI whether
 * its key is supported by $surgeonFlag and, if so, forwards the call there and skips its own body.
 */
package com.taobao.trip.home.dinamicx.jim;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerExposeManager;
import com.taobao.android.dxcontainer.IDXContainerWrapper;
import com.taobao.trip.fliggydinamicx.view.HorizontalCarouselLayout;

import mivevan.android.uniapi.UniApi;

public class TabDestPageRootLayout extends FrameLayout implements IDXContainerWrapper, NestedScrollingParent2 {


    /**
     * Shared by every method of this class; while it supports a method's key, that method's local
     * body never runs.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    /**
     * Distance in ap units; the constructor converts it to pixels once into
     * homeBannerDelayScrollPx.
     */
    public static final float HOME_BANNER_DELAY_SCROLL_DISTANCE = 50.0F;
    /**
     * 包含滚动子View的RecyclerView
     */
    private RecyclerView rootList;
    /**
     * 子View
     */
    private RecyclerView currentChild;
    /**
     * 首屏子View
     */
    private RecyclerView firstScreenList;


    /**
     * home banner
     */
    private HorizontalCarouselLayout homeBannerLayout;
    /**
     * Offset of the current child inside rootList at which the child counts as docked;
     * onNestedPreScroll leaves the root-first branch while the offset equals this value. Defaults
     * to 0 until setTopHeight is called.
     */
    private int topHeight = 0;
    /**
     * Pixel form of HOME_BANNER_DELAY_SCROLL_DISTANCE, compared against how far the first-screen
     * list has moved up.
     */
    private int homeBannerDelayScrollPx = 0;

    private DXContainerExposeManager exposeManager;

    /**
     * 首屏的Engine
     */
    public DXContainerEngine mFirstScreenEngine;
    public HomePageRootLayout.OnScrolledListener mOnScrolledListener;
    public boolean isDraggingToRefresh = false;

    public TabDestPageRootLayout(@NonNull Context context) {
        super(context);
        this.homeBannerDelayScrollPx = DXScreenTool.ap2px(context, HOME_BANNER_DELAY_SCROLL_DISTANCE);
    }

    /**
     * Recurses up the parent chain until it meets the view whose parent is ancestor and returns
     * that view's own top, not a sum of offsets. Example: currentChild nested in an item whose top
     * is 300 in rootList gives 300. A null view, or a chain that leaves the View hierarchy without
     * meeting ancestor, gives Integer.MAX_VALUE, which differs from any ordinary topHeight.
     */
    private int getDistanceToAncestor(View ancestor, View current) {
        if(InstrumentAPI.support($surgeonFlag, "10")) {
            return (Integer)($surgeonFlag.surgeon$dispatch("10", new Object[]{this, ancestor, current}));
        }
        if (current == null) {
            return Integer.MAX_VALUE;
        } else if (current.getParent() == ancestor) {
            return current.getTop();
        } else if (!(current.getParent() instanceof View)) {
            return Integer.MAX_VALUE;
        } else {
            return getDistanceToAncestor(ancestor, (View) current.getParent());
        }
    }

    /**
     * Passes currentChild to the expose manager; any Throwable is logged and swallowed so the
     * scroll or layout that triggered it continues.
     */
    private void triggerExposure() {
        if(InstrumentAPI.support($surgeonFlag, "25")) {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{this});
            return;
        }
        try {
            if (this.exposeManager != null) {
                this.exposeManager.doExposure(currentChild);
            }
        } catch (Throwable e) {
            UniApi.c().e("HomePageRootLayout", e);
        }
    }

    /**
     * Scrolls only vertically, then reports state from the last touch action: MOVE maps to
     * DRAGGING, UP to SETTLING, and any other action reports nothing. Callers pass only
     * RecyclerViews, since the scrolled listener call casts child.
     */
    private void scrollChildBy(ViewGroup child, int dy) {
        if(InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, child, Integer.valueOf(dy)});
            return;
        }
        child.scrollBy(0, dy);

        // This key replaces only the state report; exposure and the scrolled listener still run
        // afterwards.
        if(InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        } else if(this.onScrollStateListener != null){
            if(lastAction==MotionEvent.ACTION_MOVE){
                this.onScrollStateListener.onScrollStateAdjusted(rootList, currentChild, RecyclerView.SCROLL_STATE_DRAGGING, scrollDirection);
            } else if(lastAction==MotionEvent.ACTION_UP){
                this.onScrollStateListener.onScrollStateAdjusted(rootList, currentChild, RecyclerView.SCROLL_STATE_SETTLING, scrollDirection);
            }
        }
        triggerExposure();
        if (mOnScrolledListener != null) {
            mOnScrolledListener.onScrolled2((RecyclerView) child, rootList, firstScreenList, currentChild, dy);
        }
    }
    /**
     * Last raw action seen by dispatchTouchEvent; -1 until the first touch.
     */
    private int lastAction = -1;
    /**
     * Set on each UP: -1 for a downward finger move, 1 otherwise; it keeps its value until the
     * next UP.
     */
    private int scrollDirection = 0;
    private float touchDownY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(InstrumentAPI.support($surgeonFlag, "27")) {
            return (Boolean)($surgeonFlag.surgeon$dispatch("27", new Object[]{this, ev}));
        }
        // Recorded before the event reaches children, so nested scroll callbacks during this event
        // already see the new action.
        this.lastAction = ev.getAction();
        if(this.lastAction==MotionEvent.ACTION_DOWN){
            this.touchDownY = ev.getY();
        }else if(this.lastAction==MotionEvent.ACTION_UP){
            // Direction comes from the whole gesture, down to up. Example: down at y 400 and up at
            // 250 gives -150, so 1 (finger up); equal y also counts as 1.
            if(ev.getY() - this.touchDownY>0){
                this.scrollDirection = -1;//手指下移
            }else{
                this.scrollDirection = 1;//手指上移
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    public RecyclerView getFirstScreenList() {
        if(InstrumentAPI.support($surgeonFlag, "21")) {
            return (RecyclerView)($surgeonFlag.surgeon$dispatch("21", new Object[]{this}));
        }
        return firstScreenList;
    }

    /**
     * Filled by onNestedScrollAccepted and reset to 0 by onStopNestedScroll.
     */
    private int nestedScrollAxes;
    @Override
    public int getNestedScrollAxes() {
        if(InstrumentAPI.support($surgeonFlag, "17")) {
            return ((Integer)($surgeonFlag.surgeon$dispatch("17", new Object[]{this}))).intValue();
        }
        return this.nestedScrollAxes;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(InstrumentAPI.support($surgeonFlag, "26")) {
            $surgeonFlag.surgeon$dispatch("26", new Object[]{this, Boolean.valueOf(changed), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)});
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // isDraggingToRefresh is a public flag set from outside; while it is true, layout passes
        // skip exposure.
        if (!this.isDraggingToRefresh) {
            triggerExposure();
        }
    }

    /**
     * Flings are not handled here; the scrolling a fling produces still reaches onNestedPreScroll
     * as non-touch steps.
     */
    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        if(InstrumentAPI.support($surgeonFlag, "16")) {
            return ((Boolean)($surgeonFlag.surgeon$dispatch("16", new Object[]{this, target, Float.valueOf(velocityX), Float.valueOf(velocityY), Boolean.valueOf(consumed)}))).booleanValue();
        }
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        if(InstrumentAPI.support($surgeonFlag, "15")) {
            return ((Boolean)($surgeonFlag.surgeon$dispatch("15", new Object[]{this, target, Float.valueOf(velocityX), Float.valueOf(velocityY)}))).booleanValue();
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * 首屏列表是否应接管滚动：当前banner可展开且首屏列表还能滚动
     */
    private boolean isFirstScreenListScrollChild(int dy) {
        if(InstrumentAPI.support($surgeonFlag, "13")) {
            return ((Boolean)($surgeonFlag.surgeon$dispatch("13", new Object[]{this, Integer.valueOf(dy)}))).booleanValue();
        }
        if (this.firstScreenList != null) {
            return this.homeBannerLayout != null && this.homeBannerLayout.isCurrentViewExpandable()
                    && this.firstScreenList.canScrollVertically(dy);
        }
        return false;
    }

    /**
     * 首屏列表相对根列表的上移距离是否已达到banner延迟滚动距离
     */
    private boolean isHomeBannerDelayScrollReached() {
        if(InstrumentAPI.support($surgeonFlag, "11")) {
            return ((Boolean)($surgeonFlag.surgeon$dispatch("11", new Object[]{this}))).booleanValue();
        }
        return this.firstScreenList != null
                && this.rootList.getPaddingTop() - this.firstScreenList.getTop() >= this.homeBannerDelayScrollPx;
    }

    /**
     * Consumes the whole step (consumed[1] = dy) whenever it scrolls a list itself, so the target
     * does not also move by it; when nothing matches, consumed stays untouched and the target
     * scrolls normally.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if(InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, target, Integer.valueOf(dx), Integer.valueOf(dy), consumed, Integer.valueOf(type)});
            return;
        }
        // Computed before the target check, on every call.
        int distance = getDistanceToAncestor(this.rootList, this.currentChild);
        if (target == this.rootList) {
            // When this key is supported it replaces the root-first branch and ends the chain, so
            // none of the later branches run.
            if(InstrumentAPI.support($surgeonFlag, "12")) {
                $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(distance), Integer.valueOf(dy), consumed});
            } else if (distance != this.topHeight && (this.rootList.canScrollVertically(dy) || dy <= 0)
                    && (this.currentChild == null || !this.currentChild.canScrollVertically(dy) || dy >= 0)) {
                if (dy > 0) {
                    if (this.firstScreenList != null) {
                        // Upward step: the first-screen list takes it only when the banner is
                        // expandable and the list has moved at least the delay distance; otherwise
                        // the root moves.
                        if (isFirstScreenListScrollChild(dy) && isHomeBannerDelayScrollReached()) {
                            scrollChildBy(this.firstScreenList, dy);
                            consumed[1] = dy;
                        } else if (this.rootList.canScrollVertically(dy)) {
                            scrollChildBy(this.rootList, dy);
                            consumed[1] = dy;
                        }
                    } else if (this.rootList.canScrollVertically(dy)) {
                        scrollChildBy(rootList, dy);
                        consumed[1] = dy;
                    }
                } else if (dy < 0) {
                    // Downward step: the root moves first, and the first-screen list only once the
                    // root cannot.
                    if (this.rootList.canScrollVertically(dy)) {
                        scrollChildBy(rootList, dy);
                        consumed[1] = dy;
                    } else if (this.firstScreenList != null) {
                        if (this.firstScreenList.canScrollVertically(dy)) {
                            scrollChildBy(this.firstScreenList, dy);
                            consumed[1] = dy;
                        }
                    }
                }
            } else if (dy > 0 && this.currentChild != null) {
                // Child is docked or the root branch declined: the child scrolls while it can; at
                // its end both lists stop, ending any fling.
                if (this.currentChild.canScrollVertically(dy)) {
                    scrollChildBy(currentChild, dy);
                    consumed[1] = dy;
                } else {
                    if (this.rootList != null) {
                        this.rootList.stopScroll();
                    }
                    this.currentChild.stopScroll();
                }
            } else if (dy < 0) {
                // Downward step: the child returns to its start before the root moves.
                if (this.currentChild != null && this.currentChild.canScrollVertically(dy)) {
                    scrollChildBy(currentChild, dy);
                    consumed[1] = dy;
                } else if (this.rootList.canScrollVertically(dy)) {
                    scrollChildBy(rootList, dy);
                    consumed[1] = dy;
                }
            } else if (this.currentChild != null) {
                ViewCompat.stopNestedScroll(this.currentChild, ViewCompat.TYPE_NON_TOUCH);
                ViewCompat.stopNestedScroll(this.rootList, ViewCompat.TYPE_NON_TOUCH);
            } else {
                ViewCompat.stopNestedScroll(this.rootList, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if(InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, target, Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), Integer.valueOf(type)});
            return;
        }
        // The target had distance left but moved none of it, so it is at an edge; its non-touch
        // cycle is ended to stop the fling there.
        if (dyConsumed == 0 && dyUnconsumed != 0) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)});
            return;
        }
        this.nestedScrollAxes = axes;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        if(InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, target, Integer.valueOf(type)});
            return;
        }
        nestedScrollAxes = 0;
    }

    @Override
    public void setCurrentChild(ViewGroup child) {
        if(InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, child});
            return;
        }
        // The cast requires a RecyclerView; any other ViewGroup throws ClassCastException.
        currentChild = (RecyclerView) child;
    }

    @Override
    public void setDXContainerExposeManager(DXContainerExposeManager exposeManager) {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, exposeManager});
            return;
        }
        this.exposeManager = exposeManager;
    }

    public void setFirstScreenChild(RecyclerView recyclerView, DXContainerEngine engine) {
        if(InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, recyclerView, engine});
            return;
        }
        // The engine is only stored here and read by whoever holds this layout.
        this.firstScreenList = recyclerView;
        this.mFirstScreenEngine = engine;
    }

    public void setHomeBannerLayout(HorizontalCarouselLayout homeBanner) {
        if(InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, homeBanner});
            return;
        }
        this.homeBannerLayout = homeBanner;
    }
    private HomePageRootLayout.OnScrollStateListener onScrollStateListener;
    public void setOnScrollStateListener(HomePageRootLayout.OnScrollStateListener onScrollStateListener) {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, onScrollStateListener});
            return;
        }
        this.onScrollStateListener = onScrollStateListener;
    }

    public void setOnScrolledListener(HomePageRootLayout.OnScrolledListener onScrolledListener) {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, onScrolledListener});
            return;
        }
        this.mOnScrolledListener = onScrolledListener;
    }

    @Override
    public void setRoot(ViewGroup root) {
        if(InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, root});
            return;
        }
        // Each call adds another scroll listener, so calling it again makes each state change get
        // reported once per call.
        this.rootList = (RecyclerView) root;
        this.rootList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The listener has its own flag, so its key "1" is separate from the outer class's key
            // "1".
            private static transient ISurgeon $surgeonFlag;

            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if(InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, recyclerView, Integer.valueOf(newState)});
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // The outer class's key replaces only the report; the parent callback above has
                // already run.
                if(InstrumentAPI.support(TabDestPageRootLayout.$surgeonFlag, "24")) {
                    TabDestPageRootLayout.$surgeonFlag.surgeon$dispatch("24", new Object[]{TabDestPageRootLayout.this, Integer.valueOf(newState)});
                    return;
                }
                // Reports rootList state changes with the direction from the last finished
                // gesture.
                if(onScrollStateListener!=null) {
                    onScrollStateListener.onScrollStateAdjusted(rootList, currentChild, newState, scrollDirection);
                }
            }
        });
    }

    @Override
    public void setTopHeight(int top) {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(top)});
            return;
        }
        this.topHeight = top;
    }

    @Override
    public boolean onStartNestedScroll(@Nullable View child, @NonNull View target, int axes, int type) {
        if(InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Boolean)($surgeonFlag.surgeon$dispatch("5", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)}))).booleanValue();
        }
        // Accepts any child and touch type, but only the vertical axis alone; a combined vertical
        // and horizontal request is refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}

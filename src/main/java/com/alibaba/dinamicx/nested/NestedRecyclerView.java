/*
 * Hosts a scrolling list that can contain, at its last visible position, a TabPerfectViewPager
 * whose current tab shows another NestedRecyclerView. Touch handlers record the drag direction in
 * scrollDown. When a VirtualLayoutManager is set, a can-scroll callback combines that direction
 * with the top and bottom checks of this list and of the active tab's list to decide whether this
 * list scrolls vertically. The parent reference starts out pointing at this instance, and
 * isReachTop and isReachBottom compare against it to pick their detection path. Per-tab
 * ContainerEngines are built on demand and cached by tab position, and the shared scroll listener
 * receives fling velocities and the load-more listener.
 */
package com.alibaba.dinamicx.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.extend.LayoutManagerCanScrollListener;
import com.alibaba.dinamicx.card.TabPerfectViewPager;
import com.alibaba.dinamicx.container.ContainerEngine;
import com.alibaba.dinamicx.container.ContainerEngineBuilder;
import com.alibaba.dinamicx.listener.LoadMoreListener;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.tmall.wireless.tangram3.TangramEngine;

import java.lang.ref.WeakReference;

public class NestedRecyclerView extends TRecyclerView {

    /**
     * Negative means no gesture is being tracked; it is reset to -1 on up or cancel, and a move
     * that arrives while it is negative becomes the new start point.
     */
    private float touchStartY = -1.f;

    /**
     * True when the finger has moved up or not at all since the gesture started, meaning content
     * moves toward the bottom; it falls back to true between gestures.
     */
    private boolean scrollDown = true;

    private NestedRVOnScrollListener scrollListener = new NestedRVOnScrollListener();

    private WeakReference<TabPerfectViewPager> tabPerfectViewPagerRef;

    /**
     * Defaults to this instance, so a view never given another parent treats itself as the outer
     * list; if it is replaced with null, canScrollVertically returns true.
     */
    private WeakReference<NestedRecyclerView> parentRecyclerViewRef = new WeakReference<>(this);

    /**
     * Created on the first buildTabEngine call and keyed by tab position; entries may be null when
     * no builder was set.
     */
    private SparseArray<ContainerEngine> tabEngines = null;

    private ContainerEngineBuilder containerEngineBuilder;

    private int tabHeight = 0;

    private LoadMoreListener loadMoreListener;

    private boolean scrollListener4LoadMore = false;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private int defaultSelectedTab = 0;

    public NestedRecyclerView(Context context) {
        super(context);
        init();
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Walks forward from last toward curLast, skipping positions with no laid-out view and
     * extending across zero-height items until one with height appears. It returns last unchanged
     * when last >= curLast, otherwise the furthest empty position, or -1. Example: last=5,
     * curLast=8, items 6 and 7 zero-height, 8 is 40px tall, so the result is 7.
     */
    private int findTrailingEmptyPosition(RecyclerView.LayoutManager lm, int last, int curLast) {
        if (last >= curLast) {
            return last;
        }
        int next = last;
        int lastEmpty = -1;
        while (++next <= curLast) {
            View nextChild = lm.findViewByPosition(next);
            if (nextChild == null) {
                continue;
            }
            if (nextChild.getMeasuredHeight() == 0) {
                lastEmpty = next;
            } else {
                break;
            }
        }
        return lastEmpty;
    }

    /**
     * Walks backward from first, skipping positions with no laid-out view and extending across
     * zero-height items until one with height appears. It returns first unchanged when first <= 0,
     * including -1. Example: first=3, items 2, 1 and 0 all zero-height, so the result is 0; if
     * item 2 had height, the result is 3.
     */
    private int findLeadingEmptyPosition(RecyclerView.LayoutManager lm,
                                           int first) {
        if (first <= 0) {
            return first;
        }
        int last = first;
        for (int i = first - 1; i >= 0; i--) {
            View lastChild = lm.findViewByPosition(i);
            if (lastChild == null) {
                continue;
            }
            if (lastChild.getMeasuredHeight() == 0) {
                last = i;
            } else {
                break;
            }
        }
        return last;
    }


    /**
     * find the RecyclerView of the active tab in the TabPerfectViewPager at the last visible position.
     *
     * @return recyclerView of active tab
     */
    private NestedRecyclerView findActiveTabRecyclerView() {
        RecyclerView.LayoutManager lm = getLayoutManager();
        int last = -1;
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = ((StaggeredGridLayoutManager)lm).findLastCompletelyVisibleItemPositions(null);
            // The first span's last completely visible position is used when positive; otherwise
            // the second span's is used.
            last = lastPositions[0] > 0 ? lastPositions[0] : lastPositions[1];
        } else if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
            // When no item is completely visible, this falls back to the last partly visible one.
            if (last == RecyclerView.NO_POSITION) {
                last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            }
        }
        RecyclerView.ViewHolder holder = null;
        if (last >= 0) {
            holder = findViewHolderForLayoutPosition(last);
        }
        View view = null;
        if (holder != null) {
            view = holder.itemView;
        }

        if (view != null && view instanceof TabPerfectViewPager) {
            TabPerfectViewPager viewPager = (TabPerfectViewPager) view;
            // The pager's adapter is cast to TabAdapter to reach the list of the currently shown
            // tab.
            return ((TabPerfectViewPager.TabAdapter)viewPager.getAdapter()).getCurrentRecyclerView();
        } else {
            return null;
        }
    }

    /**
     * Every constructor calls this, so each instance registers its scroll listener once and starts
     * with fling data bound to its context.
     */
    private void init() {
        scrollListener.flingData = new NestedRVOnScrollListener.FlingData(getContext());
        addOnScrollListener(scrollListener);
        addFeature(new LtSmoothRecyclerScrollFeature());
    }

    /**
     * 创建一个容器引擎
     */
    public ContainerEngine buildTabEngine(int position, TangramEngine parentEngine) {
        // An engine is created on the first request for a position and reused afterwards. A null
        // stored because no builder was set is retried on the next call, since a null lookup
        // triggers the build again.
        if (tabEngines == null) {
            tabEngines = new SparseArray<>();
        }
        ContainerEngine engine = tabEngines.get(position);
        if (engine == null) {

            if (containerEngineBuilder == null) {
                engine = null;
            } else {
                // Each engine is built with the builder's RecyclerView cleared first.
                containerEngineBuilder.setRecyclerView(null);
                engine = containerEngineBuilder.build();
            }
            tabEngines.put(position, engine);
        }
        return engine;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The vertical velocity is stored in the shared fling data before the normal fling starts.
        scrollListener.flingData.startFling(velocityY);
        return super.fling(velocityX, velocityY);
    }

    public int getDefaultSelectedTab() {
        return defaultSelectedTab;
    }

    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    public NestedRecyclerView getParentRecyclerView() {
        return parentRecyclerViewRef == null ? null : parentRecyclerViewRef.get();
    }

    public ContainerEngine getTabEngine(int position) {
        if (tabEngines != null) {
            return tabEngines.get(position);
        } else {
            return null;
        }
    }

    public SparseArray<ContainerEngine> getTabEngines() {
        return tabEngines;
    }

    public int getTabHeight() {
        return tabHeight;
    }

    public TabPerfectViewPager getTabPerfectViewPager() {
        return tabPerfectViewPagerRef == null ? null : tabPerfectViewPagerRef.get();
    }

    /**
     * whether container position has reached bottom
     */
    final public boolean isReachBottom() {
        // An empty adapter or a single item counts as reached.
        int size = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (size == 0) {
            return true;
        } else {
            RecyclerView.LayoutManager lm = getLayoutManager();
            int last = getAdapter().getItemCount() - 1;
            if (last <= 0) {
                return true;
            }
            int curLast = -1;
            NestedRecyclerView parentRecyclerView = getParentRecyclerView();
            // An inner list with a VirtualLayoutManager first extends the last completely visible
            // item across trailing empty items. If that fails, it retries from the last partly
            // visible item. The retry is accepted only when that item's bottom equals the display
            // height in pixels. Example: 10 items, completely visible up to 7, items 8 and 9
            // zero-height, so curLast is 9 and the method returns true.
            if(parentRecyclerView!=this&&lm instanceof VirtualLayoutManager){
                VirtualLayoutManager vlm=(VirtualLayoutManager)lm;
                int next = vlm.findLastCompletelyVisibleItemPosition();
                curLast = findTrailingEmptyPosition(lm,next,last);
                if (curLast < 0) {
                    next = vlm.findLastVisibleItemPosition();
                    curLast = findTrailingEmptyPosition(lm,next,last);
                    if ((lm.findViewByPosition(curLast) != null) &&(lm.findViewByPosition(curLast)
                            .getBottom() == getResources().getDisplayMetrics().heightPixels)) {
                    } else {
                        curLast = -1;
                    }
                }
            }else {
                if (lm instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = ((StaggeredGridLayoutManager) lm);
                    int[] into = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                    int maxLast = -1;
                    // The maximum position over all spans is taken, ignoring -1 for spans with no
                    // completely visible item.
                    for (int i = 0; i < into.length; i++) {
                        if (into[i] >= 0 && (maxLast == -1 || maxLast < into[i])) {
                            maxLast = into[i];
                        }
                    }
                    curLast = findTrailingEmptyPosition(lm, maxLast, last);

                    if (curLast < 0) {
                        into = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                        // maxLast is not reset, so the retry takes the maximum across both passes.
                        for (int i = 0; i < into.length; i++) {
                            if (into[i] >= 0 && (maxLast == -1 || maxLast < into[i])) {
                                maxLast = into[i];
                            }
                        }
                        curLast = findTrailingEmptyPosition(staggeredGridLayoutManager, maxLast, last);
                        // A partly visible end item counts only if its bottom sits exactly at the
                        // display height in pixels.
                        if ((lm.findViewByPosition(curLast) != null) && (
                                lm.findViewByPosition(curLast).getBottom()
                                        == getResources().getDisplayMetrics().heightPixels)) {
                        } else {
                            curLast = -1;
                        }
                    }
                } else if (lm instanceof LinearLayoutManager) {
                    // Linear layouts compare the last completely visible position directly, with
                    // no handling of empty items.
                    curLast = ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
                }
            }

            return curLast == last;
        }
    }


    /**
     * whether container position has reached top
     */
    final boolean isReachTop() {
        int size =  getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (size == 0) {
            return true;
        } else {
            RecyclerView.LayoutManager lm = getLayoutManager();
            int first = -1;
            NestedRecyclerView parentRecyclerView = getParentRecyclerView();
            // This mirrors isReachBottom. Leading zero-height items are skipped back toward
            // position 0, and a partly visible first item counts only when its top is exactly 0.
            if(parentRecyclerView!=this&&lm instanceof VirtualLayoutManager){
                VirtualLayoutManager vlm=(VirtualLayoutManager)lm;
                first = vlm.findFirstCompletelyVisibleItemPosition();
                first = findLeadingEmptyPosition(lm,first);
                if(first <0){
                    first = vlm.findFirstVisibleItemPosition();
                    first = findLeadingEmptyPosition(lm,first);
                    if ((lm.findViewByPosition(first) != null) &&(lm.findViewByPosition(first)
                            .getTop() == 0)) {
                    } else {
                        first = -1;
                    }
                }
            }else {

                if (lm instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager lm2 = (StaggeredGridLayoutManager) lm;
                    int[] into = lm2.findFirstCompletelyVisibleItemPositions(null);
                    int minFirst = -1;
                    for (int i = 0; i < into.length; i++) {
                        // This takes the smallest position over all spans, ignoring -1 for spans
                        // with no completely visible item.
                        if (into[i] >= 0 && (minFirst == -1 || minFirst > into[i])) {
                            minFirst = into[i];
                        }
                    }
                    first = findLeadingEmptyPosition(lm, minFirst);
                    if (first < 0) {
                        into = lm2.findFirstVisibleItemPositions(null);
                        for (int i = 0; i < into.length; i++) {
                            // minFirst is not reset, so the retry keeps the minimum across both
                            // passes.
                            if (into[i] >= 0 && (minFirst == -1 || minFirst > into[i])) {
                                minFirst = into[i];
                            }
                        }
                        first = findLeadingEmptyPosition(lm, minFirst);
                        if ((lm.findViewByPosition(first) != null) && (lm.findViewByPosition(first)
                                .getTop() == 0)) {
                        } else {
                            first = -1;
                        }
                    }
                } else if (lm instanceof LinearLayoutManager) {
                    first = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
                }
            }

            // The top is reached only when the resolved first position is 0.
            return first == 0;
        }
    }

    public boolean isSetScrollListener4LoadMore() {
        return scrollListener4LoadMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Direction is tracked here as well as in onTouchEvent, because events consumed by a child
        // never reach onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchStartY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (touchStartY < 0) {
                touchStartY = ev.getY();
            } else {
                // A negative or zero delta means the finger moved up. Example: started at y=500,
                // now y=450, delta -50, so scrollDown is true.
                scrollDown = (ev.getY() - touchStartY) <= 0;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touchStartY = -1.f;
            scrollDown = true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * These are used only by onTouchEvent. While this is the outer list and at the bottom,
     * lastMoveY holds how far the finger has moved up since parentConsumedY was last set.
     * Otherwise parentConsumedY follows the finger. Example: the bottom is reached with
     * parentConsumedY at 600 and the finger now at 550, so lastMoveY is 50.
     */
    protected int lastMoveY;
    protected float parentConsumedY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchStartY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (touchStartY < 0) {
                touchStartY = ev.getY();
            } else {
                scrollDown = (ev.getY() - touchStartY) <= 0;
            }
            //保证父recyclerView对滑动到底的处理
            if (getParentRecyclerView() == this && isReachBottom()) {
                int dY = (int) (parentConsumedY - ev.getY());
                if (dY != lastMoveY) {
                    lastMoveY = dY;
                }
            } else {
                parentConsumedY = ev.getY();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Up or cancel clears the recorded drag distance and direction so the next gesture
            // starts fresh.
            lastMoveY = 0;
            touchStartY = -1.f;
            scrollDown = true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Replaces the fling data with a fresh instance, discarding any recorded fling state.
     */
    public void reInitFlingData() {
        scrollListener.flingData = new NestedRVOnScrollListener.FlingData(getContext());
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }

    public void setContainerEngineBuilder(ContainerEngineBuilder containerEngineBuilder) {
        this.containerEngineBuilder = containerEngineBuilder;
    }


    public void setDefaultSelectedTab(int defaultSelectedTab) {
        this.defaultSelectedTab = defaultSelectedTab;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

        // Only a VirtualLayoutManager receives the can-scroll callback; other layout managers keep
        // their default scrolling.
        if (layout instanceof VirtualLayoutManager) {
            ((VirtualLayoutManager) layout).i(new LayoutManagerCanScrollListener() {
                @Override
                public boolean canScrollVertically() {
                    // True when there is no parent. When dragging toward the top, this list
                    // scrolls only if the active tab's list is absent or at its top, and this list
                    // is not at its top. When dragging toward the bottom, it scrolls if this list
                    // is not at its bottom, or if it is at its bottom and the active tab's list is
                    // absent or also at its bottom.
                    return getParentRecyclerView() == null || !scrollDown && (
                            findActiveTabRecyclerView() == null || findActiveTabRecyclerView()
                                    .isReachTop()) && !isReachTop() || scrollDown && (
                            !isReachBottom() || isReachBottom() && (
                                    findActiveTabRecyclerView() == null
                                            || findActiveTabRecyclerView().isReachBottom()));
                }

                @Override
                public boolean canScrollHorizontally() {
                    // Horizontal scrolling is always allowed by this callback.
                    return true;
                }
            });
        }
    }

    /**
     * The listener is also passed to the shared scroll listener so that it receives it as well.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        scrollListener.setLoadMoreListener(loadMoreListener);
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * The value set here lasts until the next touch event recomputes it or until up or cancel
     * resets it to true.
     */
    final void setScrollDown(boolean scrollDown) {
        this.scrollDown = scrollDown;
    }

    public void setScrollListener4LoadMore(boolean scrollListener4LoadMore) {
        this.scrollListener4LoadMore = scrollListener4LoadMore;
    }

    /**
     * Held weakly, so getTabPerfectViewPager returns null once the pager is collected.
     */
    public void setTabContainerView(TabPerfectViewPager tabPerfectViewPager) {
        this.tabPerfectViewPagerRef = new WeakReference<>(tabPerfectViewPager);
    }

    public void setTabHeight(int height) {
        this.tabHeight = height;
    }

    /**
     * Passing this instance marks it as the outer list. Passing another view makes isReachTop and
     * isReachBottom use the VirtualLayoutManager path when that manager is set. Passing null makes
     * canScrollVertically return true.
     */
    public void updateParentRecyclerView(NestedRecyclerView parentRecyclerView) {
        this.parentRecyclerViewRef = new WeakReference<>(parentRecyclerView);
    }
}

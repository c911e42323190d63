/*
 * Frame layout that acts as the vertical nested-scroll parent for a root RecyclerView that holds a
 * first-screen list and a current child list. In onNestedPreScroll it decides which of the three
 * consumes each scroll delta. The current child counts as pinned when the top of its item inside
 * the root list equals topHeight. Before that point, the root list moves (or the first-screen
 * list, around the banner); after it, the child moves first. Every scroll this class performs goes
 * through scrollChildBy, which reports a scroll state derived from the last touch action, runs
 * exposure on the root list and forwards the delta to OnScrolledListener. Scroll handling applies
 * only when the nested-scroll target is the list given to setRoot.
 */
package com.taobao.trip.home.dinamicx.jim;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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
import com.ut.mini.exposure.TrackerFrameLayout;

import mivevan.android.uniapi.UniApi;

public class HomePageRootLayout extends TrackerFrameLayout implements IDXContainerWrapper, NestedScrollingParent2 {
    /**
     * Whenever InstrumentAPI.support reports a method's id as supported, that method's body is
     * delegated to this hook and the local code is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Inner list that scrolls first once it is pinned. It is set by setCurrentChild and may stay
     * null, in which case its offset reads as Integer.MAX_VALUE.
     */
    private RecyclerView currentChild;
    private DXContainerExposeManager exposeManager;
    public DXContainerEngine mFirstScreenEngine;
    public OnScrolledListener mOnScrolledListener;
    /**
     * Axes accepted for the current nested scroll, or 0 when none is active.
     */
    private int nestedScrollAxes;
    private OnScrollStateListener onScrollStateListener;
    private RecyclerView rootList;
    /**
     * Offset of the current child's item inside rootList at which the child counts as pinned;
     * defaults to 0.
     */
    private int topHeight = 0;
    private RecyclerView firstScreenList;
    private HorizontalCarouselLayout homeBannerLayout;
    public static final float HOME_BANNER_DELAY_SCROLL_DISTANCE = 23.5f;
    /**
     * Computed from 23.5 through DXScreenTool.ap2px in the constructor. It is how far the
     * first-screen list must have moved above the root list's top padding before downward scroll
     * goes to that list instead of the root.
     */
    private int bannerDelayScrollPx = 0;
    /**
     * Set from outside the class; while it is true, onLayout skips exposure.
     */
    public boolean isDraggingToRefresh = false;
    private float touchDownY;
    /**
     * Raw getAction() value of the last dispatched event, or -1 before any touch.
     */
    private int lastTouchAction = -1;
    /**
     * -1 after a release with the finger moved down, 1 after upward or zero movement, and 0 before
     * the first release.
     */
    private int scrollDirection = 0;

    /**
     * Receives the root list, the current child, a RecyclerView scroll state and scrollDirection.
     */
    public interface OnScrollStateListener {
        void onScrollStateAdjusted(ViewGroup viewGroup, ViewGroup viewGroup2, int i, int i2);
    }

    /**
     * Receives the list that was scrolled, then the root, first-screen and current lists, and the
     * delta applied.
     */
    public interface OnScrolledListener {
        void onScrolled2(@NonNull RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4, int i);
    }

    public HomePageRootLayout(Context context) {
        super(context);
        this.bannerDelayScrollPx = DXScreenTool.ap2px(context, HOME_BANNER_DELAY_SCROLL_DISTANCE);
    }

    @Override
    public void setRoot(ViewGroup root) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, root});
            return;
        }
        // root must be a RecyclerView or the cast throws. Each call adds another listener, so
        // calling it twice reports every state change twice.
        this.rootList = (RecyclerView) root;
        this.rootList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, recyclerView, Integer.valueOf(newState)});
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (InstrumentAPI.support(HomePageRootLayout.$surgeonFlag, "24")) {
                    HomePageRootLayout.$surgeonFlag.surgeon$dispatch("24", new Object[]{HomePageRootLayout.this, Integer.valueOf(newState)});
                } else if (HomePageRootLayout.this.onScrollStateListener != null) {
                    HomePageRootLayout.this.onScrollStateListener.onScrollStateAdjusted(HomePageRootLayout.this.rootList, HomePageRootLayout.this.currentChild, newState, HomePageRootLayout.this.scrollDirection);
                }
            }
        });
    }

    @Override
    public void setTopHeight(int topHeight) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(topHeight)});
        } else {
            this.topHeight = topHeight;
        }
    }

    @Override
    public void setDXContainerExposeManager(DXContainerExposeManager exposeManager) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, exposeManager});
        } else {
            this.exposeManager = exposeManager;
        }
    }

    @Override
    public void setCurrentChild(ViewGroup root) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, root});
        } else if (root instanceof RecyclerView) {
            this.currentChild = (RecyclerView) root;
        }
    }

    @Override
    public boolean onStartNestedScroll(@Nullable View child, @NonNull View target, int axes, int type) {
        // Only a vertical-only request (ViewCompat.SCROLL_AXIS_VERTICAL, 2) starts a nested
        // scroll. A combined horizontal and vertical value of 3 is refused.
        return InstrumentAPI.support($surgeonFlag, "5") ? ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)})).booleanValue() : axes == 2;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)});
        } else {
            this.nestedScrollAxes = axes;
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull View child, int type) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, child, Integer.valueOf(type)});
        } else {
            this.nestedScrollAxes = 0;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, target, Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), Integer.valueOf(type)});
        } else if (dyConsumed == 0 && dyUnconsumed != 0) {
            ViewCompat.stopNestedScroll(target, 1);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, target, Integer.valueOf(dx), Integer.valueOf(dy), consumed, Integer.valueOf(type)});
            return;
        }
        // Top of the root-list item that contains the current child. It is Integer.MAX_VALUE when
        // there is no child or the child is not inside rootList, so the child then counts as not
        // pinned unless topHeight is also Integer.MAX_VALUE.
        int topDistance = getOffsetFromAncestor(this.rootList, this.currentChild);
        // Deltas from any other target are left unconsumed.
        if (target == this.rootList) {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(topDistance), Integer.valueOf(dy), consumed});
                return;
            }
            // Takes the unpinned path when the child is away from topHeight and either the root
            // can still move in this direction or the scroll is upward or zero. Otherwise control
            // falls through to the pinned handling below.
            if (topDistance != this.topHeight && (this.rootList.canScrollVertically(dy) || dy <= 0)) {
                RecyclerView recyclerView = this.currentChild;
                // Even while unpinned, a child that can scroll down with a non-negative dy skips
                // to the pinned handling, so its own content moves first.
                if (recyclerView == null || !recyclerView.canScrollVertically(dy) || dy >= 0) {
                    // The current child is not pinned at the top yet: the root list or the first screen list scrolls
                    if (dy > 0) {
                        if (this.firstScreenList != null) {
                            // Moving the first-screen list requires the banner's current view to
                            // be expandable and that list to be able to scroll further down.
                            boolean moveByGrid = InstrumentAPI.support($surgeonFlag, "13") ? ((Boolean) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, Integer.valueOf(dy)})).booleanValue() : this.firstScreenList != null && this.homeBannerLayout != null && this.homeBannerLayout.isCurrentViewExpandable() && this.firstScreenList.canScrollVertically(dy);
                            if (moveByGrid) {
                                // Example: with top padding 0, bannerDelayScrollPx 70 and the
                                // first-screen list at top -80, 0 - (-80) = 80 ≥ 70, so the
                                // first-screen list scrolls. At top -40 the result is 40, so the
                                // root list takes the delta instead.
                                boolean bannerScrolledPast = InstrumentAPI.support($surgeonFlag, "11") ? ((Boolean) $surgeonFlag.surgeon$dispatch("11", new Object[]{this})).booleanValue() : this.firstScreenList != null && this.rootList.getPaddingTop() - this.firstScreenList.getTop() >= this.bannerDelayScrollPx;
                                if (bannerScrolledPast) {
                                    scrollChildBy(this.firstScreenList, dy);
                                    consumed[1] = dy;
                                    return;
                                }
                            }
                            // Falls back to the root list when it can move; otherwise the delta
                            // stays unconsumed.
                            if (this.rootList.canScrollVertically(dy)) {
                                scrollChildBy(this.rootList, dy);
                                consumed[1] = dy;
                            }
                            return;
                        } else if (this.rootList.canScrollVertically(dy)) {
                            scrollChildBy(this.rootList, dy);
                            consumed[1] = dy;
                        }
                        return;
                    } else if (dy < 0) {
                        // Scrolling up once the root list is at its top moves the first-screen
                        // list back down. If that list cannot move either, nothing is consumed.
                        if (!this.rootList.canScrollVertically(dy) && this.firstScreenList != null) {
                            if (this.firstScreenList.canScrollVertically(dy)) {
                                scrollChildBy(this.firstScreenList, dy);
                                consumed[1] = dy;
                            }
                            return;
                        } else if (this.rootList.canScrollVertically(dy)) {
                            scrollChildBy(this.rootList, dy);
                            consumed[1] = dy;
                            return;
                        }
                    }
                    return;
                }
            }
            // The current child is pinned at the top: it takes the scroll first
            if (dy > 0) {
                // Pinned and moving down: the child consumes the delta. If the child is at its
                // end, both lists stop and the delta is not consumed.
                RecyclerView recyclerView2 = this.currentChild;
                if (recyclerView2 != null) {
                    if (recyclerView2.canScrollVertically(dy)) {
                        scrollChildBy(this.currentChild, dy);
                        consumed[1] = dy;
                        return;
                    }
                    RecyclerView recyclerView3 = this.rootList;
                    if (recyclerView3 != null) {
                        recyclerView3.stopScroll();
                    }
                    this.currentChild.stopScroll();
                    return;
                }
            }
            // Moving up: the child scrolls back first, and the root list moves only once the child
            // cannot.
            if (dy < 0) {
                RecyclerView recyclerView4 = this.currentChild;
                if (recyclerView4 != null && recyclerView4.canScrollVertically(dy)) {
                    scrollChildBy(this.currentChild, dy);
                    consumed[1] = dy;
                } else if (this.rootList.canScrollVertically(dy)) {
                    scrollChildBy(this.rootList, dy);
                    consumed[1] = dy;
                }
            } else {
                // A dy of 0, or a downward dy with no current child, ends the non-touch nested
                // scrolls on both lists.
                RecyclerView recyclerView5 = this.currentChild;
                if (recyclerView5 != null) {
                    ViewCompat.stopNestedScroll(recyclerView5, 1);
                }
                ViewCompat.stopNestedScroll(this.rootList, 1);
            }
        }
    }

    /**
     * Walks up the parents from view until it reaches one whose parent is ancestor, and returns
     * that view's top. The result is the top of ancestor's direct child that holds view, not
     * view's own top. Example: a child list at top 10 inside an item at top 120 yields 120. A null
     * view, or a parent chain that reaches a non-View parent, yields Integer.MAX_VALUE.
     */
    private int getOffsetFromAncestor(View ancestor, View view) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, ancestor, view})).intValue();
        } else if (view == null) {
            return Integer.MAX_VALUE;
        } else {
            if (view.getParent() == ancestor) {
                return view.getTop();
            }
            if (!(view.getParent() instanceof View)) {
                return Integer.MAX_VALUE;
            }
            return getOffsetFromAncestor(ancestor, (View) view.getParent());
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return InstrumentAPI.support($surgeonFlag, "15") ? ((Boolean) $surgeonFlag.surgeon$dispatch("15", new Object[]{this, target, Float.valueOf(velocityX), Float.valueOf(velocityY)})).booleanValue() : super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return InstrumentAPI.support($surgeonFlag, "16") ? ((Boolean) $surgeonFlag.surgeon$dispatch("16", new Object[]{this, target, Float.valueOf(velocityX), Float.valueOf(velocityY), Boolean.valueOf(consumed)})).booleanValue() : super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public int getNestedScrollAxes() {
        return InstrumentAPI.support($surgeonFlag, "17") ? ((Integer) $surgeonFlag.surgeon$dispatch("17", new Object[]{this})).intValue() : this.nestedScrollAxes;
    }

    /**
     * Every caller passes a RecyclerView, which the cast in the onScrolled2 call requires.
     */
    private void scrollChildBy(ViewGroup target, int dy) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, target, Integer.valueOf(dy)});
            return;
        }
        target.scrollBy(0, dy);
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        } else if (this.onScrollStateListener != null) {
            // Reports state 1 (RecyclerView.SCROLL_STATE_DRAGGING) while the last event was a move
            // and 2 (SETTLING) after a release. No state is reported for other actions.
            if (this.lastTouchAction == MotionEvent.ACTION_MOVE) {
                this.onScrollStateListener.onScrollStateAdjusted(this.rootList, this.currentChild, 1, this.scrollDirection);
            } else if (this.lastTouchAction == MotionEvent.ACTION_UP) {
                this.onScrollStateListener.onScrollStateAdjusted(this.rootList, this.currentChild, 2, this.scrollDirection);
            }
        }
        // Exposure is recomputed on the root list after every scroll this class performs.
        triggerExposure();
        if (this.mOnScrolledListener != null) {
            this.mOnScrolledListener.onScrolled2((RecyclerView) target, this.rootList, this.firstScreenList, this.currentChild, dy);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("27", new Object[]{this, ev})).booleanValue();
        }
        // Records every event before normal dispatch, so nested-scroll callbacks during the
        // gesture see the latest action.
        this.lastTouchAction = ev.getAction();
        if (this.lastTouchAction == MotionEvent.ACTION_DOWN) {
            this.touchDownY = ev.getY();
        } else if (this.lastTouchAction == MotionEvent.ACTION_UP) {
            // Example: down at y 400 and up at 520 gives 120 > 0, so the direction is -1. An up at
            // 400 or above gives 1.
            if (ev.getY() - this.touchDownY > 0.0f) {
                this.scrollDirection = -1;
            } else {
                this.scrollDirection = 1;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void triggerExposure() {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{this});
        } else if (this.exposeManager != null) {
            // Failures from the expose manager are logged and swallowed, so scrolling and layout
            // carry on.
            try {
                this.exposeManager.doExposure(this.rootList);
            } catch (Throwable e) {
                UniApi.getLogger().e("HomePageRootLayout", e);
            }
        }
    }

    public void setOnScrolledListener(OnScrolledListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, listener});
        } else {
            this.mOnScrolledListener = listener;
        }
    }

    public void setOnScrollStateListener(OnScrollStateListener onScrollStateListener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, onScrollStateListener});
        } else {
            this.onScrollStateListener = onScrollStateListener;
        }
    }

    /**
     * Stores the first-screen list used by onNestedPreScroll and exposes its engine through the
     * public mFirstScreenEngine field.
     */
    public void setFirstScreenChild(RecyclerView root, DXContainerEngine dxContainerEngine) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, root, dxContainerEngine});
            return;
        }
        this.firstScreenList = root;
        this.mFirstScreenEngine = dxContainerEngine;
    }

    public RecyclerView getFirstScreenList() {
        return InstrumentAPI.support($surgeonFlag, "21") ? (RecyclerView) $surgeonFlag.surgeon$dispatch("21", new Object[]{this}) : this.firstScreenList;
    }

    /**
     * The banner's isCurrentViewExpandable gates scrolling of the first-screen list; a null banner
     * disables that path.
     */
    public void setHomeBannerLayout(HorizontalCarouselLayout homeBannerLayout) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, homeBannerLayout});
        } else {
            this.homeBannerLayout = homeBannerLayout;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int t, int right, int bottom) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            $surgeonFlag.surgeon$dispatch("26", new Object[]{this, Boolean.valueOf(changed), Integer.valueOf(left), Integer.valueOf(t), Integer.valueOf(right), Integer.valueOf(bottom)});
            return;
        }
        super.onLayout(changed, left, t, right, bottom);
        // Exposure is skipped while a pull-to-refresh drag is in progress, as flagged by
        // isDraggingToRefresh.
        if (!this.isDraggingToRefresh) {
            triggerExposure();
        }
    }
}

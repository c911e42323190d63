/*
 * Lets an outer RecyclerView (the root) and an inner RecyclerView (the current child) inside it
 * scroll as one surface, with this FrameLayout acting as their nested-scrolling parent. Callers
 * supply the two lists through setRoot and setCurrentChild, and the head offset through
 * setTopHeight. When the root starts a vertical nested scroll, onNestedPreScroll checks whether
 * the child's holder sits exactly at the head offset. If it does, the distance goes to the child
 * first and the root second, and a non-touch scroll is stopped when neither can move. Each step
 * this container scrolls itself reports state 2 and calls pauseImages; the end of a touch or
 * non-touch scroll reports state 0 and calls resumeImages.
 */
package com.taobao.trip.commonbusiness.guesslikev2.widgets;

import android.content.Context;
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
import com.taobao.android.container.IContainerWrapper;
import com.taobao.android.container.adapter.DXCBaseLayoutManager;
import com.taobao.android.container.vlayout.LayoutHelper;
import com.taobao.android.container.vlayout.VirtualLayoutManager;
import com.taobao.android.container.vlayout.layout.MarginLayoutHelper;

import java.util.List;

public class RootContainer extends FrameLayout implements IContainerWrapper, NestedScrollingParent2 {
    /**
     * Hook checked at the start of every method: when InstrumentAPI.support reports that it
     * handles the method's key, surgeon$dispatch runs instead of the body and its result, unboxed,
     * is returned.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    private static final String TAG = "HomePageRootLayout";
    private final boolean needImageSmoothStrategy = false;
    /**
     * Axes stored by onNestedScrollAccepted and reset to 0 by onStopNestedScroll;
     * getNestedScrollAxes returns this value.
     */
    private int mAxes;
    /**
     * the final Y distance between root and child
     */
    private int mListHeadY = 0;

    /**
     * State 2 is sent after each scrollBy this container performs, and 0 when a touch or non-touch
     * nested scroll stops. These values match RecyclerView's SCROLL_STATE_SETTLING and
     * SCROLL_STATE_IDLE.
     */
    public interface OnScrollListener {
        void onScrollStateChanged(ViewGroup root, ViewGroup child, int state);
    }

    private OnScrollListener mOnScrollListener;
    private RecyclerView mRootList;
    private RecyclerView mChildList;

    public RootContainer(@NonNull Context context) {
        super(context);
    }

    /**
     * Walks up the parent chain from view and returns getTop of the view whose parent is ancestor,
     * so offsets of the levels in between are not added. Example: if the child list sits in a cell
     * at top 300 within the root, the result is 300 wherever the list sits inside that cell.
     */
    private int getTopOffsetWithin(View ancestor, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return ((Integer) surgeon.surgeon$dispatch("8", new Object[]{this, ancestor, view})).intValue();
        } else if (view == null) {
            // Integer.MAX_VALUE is a sentinel for "not inside ancestor", and onNestedPreScroll
            // returns early on it.
            return Integer.MAX_VALUE;
        } else {
            if (view.getParent() == ancestor) {
                return view.getTop();
            }
            // The chain ended at a non-View parent without meeting ancestor, for example when the
            // child is detached from the root.
            if (!(view.getParent() instanceof View)) {
                return Integer.MAX_VALUE;
            }
            return getTopOffsetWithin(ancestor, (View) view.getParent());
        }
    }

    /**
     * Called when a nested scroll stops: reports idle to the listener, then resumes images.
     */
    private void notifyScrollIdle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(mRootList, mChildList, 0);
        }
        resumeImages();
    }

    /**
     * Scrolls the given list vertically by dy, then reports state 2 and pauses images; the
     * notification has its own hook key, separate from the scroll.
     */
    private void scrollByAndPause(ViewGroup view, int dy) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, view, Integer.valueOf(dy)});
            return;
        }
        view.scrollBy(0, dy);
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "17")) {
            surgeon2.surgeon$dispatch("17", new Object[]{this});
        } else {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(mRootList, mChildList, 2);
            }
            pauseImages();
        }
    }

    @Override
    public int getNestedScrollAxes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return ((Integer) surgeon.surgeon$dispatch("14", new Object[]{this})).intValue();
        }
        return this.mAxes;
    }

    /**
     * Neither fling callback adds handling; both pass to FrameLayout's defaults, so flings reach
     * this logic only through non-touch nested pre-scroll steps.
     */
    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return ((Boolean) surgeon.surgeon$dispatch("13", new Object[]{this, target, Float.valueOf(velocityX), Float.valueOf(velocityY), Boolean.valueOf(consumed)})).booleanValue();
        }
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return ((Boolean) surgeon.surgeon$dispatch("12", new Object[]{this, target, Float.valueOf(velocityX), Float.valueOf(velocityY)})).booleanValue();
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * Leaves consumed untouched unless a child list is set, the root is the target, and the
     * child's holder is pinned at mListHeadY. In every other case the root scrolls normally.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, target, Integer.valueOf(dx), Integer.valueOf(dy), consumed, Integer.valueOf(type)});
        } else if (mChildList != null) {

            // A MAX_VALUE result means the child is not under the root, so nothing is redirected.
            int top = getTopOffsetWithin(mRootList, mChildList);
            if (top == Integer.MAX_VALUE) {
                return;
            }
            if (target == mRootList) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "9")) {
                    surgeon2.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(top), Integer.valueOf(dy), consumed});
                } else if (top == mListHeadY) {
                    // Upward content movement goes to the child while it can scroll, then to the
                    // root itself. Setting consumed[1] = dy stops the root from applying the same
                    // distance a second time.
                    if (dy > 0 && mChildList != null) {
                        if (mChildList.canScrollVertically(dy)) {
                            scrollByAndPause(mChildList, dy);
                            consumed[1] = dy;
                        } else if (mRootList.canScrollVertically(dy)) {
                            scrollByAndPause(mRootList, dy);
                            consumed[1] = dy;
                        } else {
                            // Type 1 is ViewCompat.TYPE_NON_TOUCH, so only a fling-driven nested
                            // scroll is stopped when neither list can move further.
                            ViewCompat.stopNestedScroll(mRootList, 1);
                        }
                    } else if (dy >= 0) {
                        ViewCompat.stopNestedScroll(mRootList, 1);
                    } else if (mChildList == null) {
                        ViewCompat.stopNestedScroll(mRootList, 1);
                    } else if (mChildList.canScrollVertically(dy)) {
                        consumed[1] = dy;
                        scrollByAndPause(mChildList, dy);
                    } else {

                        // isReachBack becomes true only when the first laid-out item is still
                        // above the top margin plus padding of the first helper with items. In
                        // that case the child keeps scrolling down instead of the fling being
                        // stopped.
                        boolean isReachBack = false;
                        ISurgeon surgeon3 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon3, "10")) {
                            isReachBack = ((Boolean) surgeon3.surgeon$dispatch("10", new Object[]{this})).booleanValue();
                        } else if (!(mChildList == null || !(mChildList.getLayoutManager() instanceof DXCBaseLayoutManager))) {

                            VirtualLayoutManager layoutManager = (DXCBaseLayoutManager) mChildList.getLayoutManager();
                            if (!(layoutManager == null || layoutManager.getLayoutHelpers() == null || layoutManager.getLayoutHelpers().isEmpty())) {
                                MarginLayoutHelper marginLayoutHelper = null;
                                List<LayoutHelper> layoutHelpers = layoutManager.getLayoutHelpers();
                                int index = 0;
                                // Every helper visited is cast to MarginLayoutHelper. The loop
                                // stops at the first one with items; if none has items, the last
                                // helper remains selected.
                                while (true) {
                                    if (index >= layoutHelpers.size()) {
                                        break;
                                    }
                                    marginLayoutHelper = (MarginLayoutHelper) layoutHelpers.get(index);
                                    if (marginLayoutHelper.getItemCount() > 0) {
                                        break;
                                    }
                                    index++;
                                }
                                if (marginLayoutHelper != null) {
                                    // Example: with helpers [A with 0 items, B with 3 items,
                                    // marginTop 20, paddingTop 8], the threshold is 28. A
                                    // position-0 view at top 10 gives isReachBack true; at top 28
                                    // it gives false.
                                    int threshold = marginLayoutHelper.getMarginTop() + marginLayoutHelper.getPaddingTop();
                                    View firstChild = layoutManager.findViewByPosition(0);
                                    if (firstChild != null && firstChild.getTop() < threshold) {
                                        isReachBack = true;
                                    }
                                }
                            }
                        }
                        if (isReachBack) {
                            consumed[1] = dy;
                            scrollByAndPause(mChildList, dy);
                        } else {
                            ViewCompat.stopNestedScroll(mRootList, 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * When the target moved nothing vertically yet had distance left over, its non-touch nested
     * scroll is stopped so a fling does not keep dispatching steps that cannot move.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, target, Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), Integer.valueOf(type)});
        } else if (dyConsumed == 0 && dyUnconsumed != 0) {
            ViewCompat.stopNestedScroll(target, 1);
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)});
        } else {
            this.mAxes = axes;
        }
    }

    /**
     * Idle is reported for type 0 (touch) and type 1 (non-touch), so a drag followed by a fling
     * produces two idle notifications. Other types only reset the axes.
     */
    @Override
    public void onStopNestedScroll(@NonNull View child, int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, child, Integer.valueOf(type)});
            return;
        }
        this.mAxes = 0;
        if (type == 0) {
            notifyScrollIdle();
        }
        if (1 == type) {
            notifyScrollIdle();
        }
    }

    /**
     * Accepts only when axes equals 2, which is ViewCompat.SCROLL_AXIS_VERTICAL. A combined
     * horizontal and vertical value of 3 is refused.
     */
    @Override
    public boolean onStartNestedScroll(@Nullable View child, @NonNull View target, int axes, int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)})).booleanValue();
        }
        return axes == 2;
    }

    /**
     * The argument is cast to RecyclerView, so it must be one. It becomes the list that
     * onNestedPreScroll routes distance to.
     */
    @Override
    public void setCurrentChild(ViewGroup child) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, child});
            return;
        }
        this.mChildList = (RecyclerView) child;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        this.mOnScrollListener = listener;
    }

    /**
     * Must be a RecyclerView, because of the cast. Only nested scrolls whose target is this list
     * are redirected.
     */
    @Override
    public void setRoot(ViewGroup root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, root});
            return;
        }
        this.mRootList = (RecyclerView) root;
    }

    /**
     * Stored as mListHeadY, the exact holder top within the root at which onNestedPreScroll begins
     * redirecting; it is 0 until set.
     */
    @Override
    public void setTopHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(height)});
            return;
        }
        this.mListHeadY = height;
    }

    /**
     * Without hook support for its key this method returns with no effect; the same holds for
     * resumeImages.
     */
    public void pauseImages() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
        }
    }

    public void resumeImages() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
        }
    }
}

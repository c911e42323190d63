/*
 * A frame layout that coordinates vertical nested scrolling between an outer root RecyclerView and
 * an inner child RecyclerView nested inside it, and pauses or resumes image loading in the child
 * list around those scrolls. The container wrapper supplies the two lists and a header offset
 * through setRoot, setCurrentChild and setTopHeight. When the root list offers a pre-scroll and
 * the child list's holder sits exactly at that offset, the distance is spent on the child list or
 * the root list through scrollGroupBy, which reports a settling state to the optional listener and
 * pauses images. onStopNestedScroll reports idle and resumes images. Each method first asks
 * InstrumentAPI whether its key is supported and, if so, hands the call to the static surgeon
 * instead of running its own body.
 */
package com.taobao.trip.commonbusiness.hive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.container.IContainerWrapper;
import com.taobao.android.container.adapter.DXCBaseLayoutManager;
import com.taobao.android.container.vlayout.VirtualLayoutManager;
import com.taobao.android.container.vlayout.layout.MarginLayoutHelper;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.feature.view.TImageView;
import com.ut.mini.exposure.TrackerFrameLayout;

/**
 * Implements NestedScrollingParent2 so that a descendant root list offers its vertical distance
 * here before scrolling itself.
 */
public class ZenvelixHiveRootLayout extends TrackerFrameLayout implements IContainerWrapper, NestedScrollingParent2 {
    /**
     * Static per class; when InstrumentAPI.support accepts it for a method's key, that method's
     * work is replaced by surgeon$dispatch with the receiver and arguments.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Axes accepted in onNestedScrollAccepted, reset to 0 in onStopNestedScroll and reported by
     * getNestedScrollAxes.
     */
    private int mAxes;
    /**
     * Inner list that takes scroll distance first; it is also the subtree walked when pausing or
     * resuming images.
     */
    private RecyclerView mChildList;
    /**
     * Top position within the root list that the child list's holder must match exactly for
     * distance to be redirected; 0 until setTopHeight.
     */
    private int mListHeadY;
    private OnScrollListener mOnScrollListener;
    /**
     * Outer list; only pre-scrolls whose target is this exact view are redirected.
     */
    private RecyclerView mRootList;
    /**
     * Gates pauseImages and resumeImages; false until enableImageSmoothStrategy, and nothing here
     * sets it back.
     */
    private boolean needImageSmoothStrategy;
    private static final String TAG = "ZenvelixHiveRootLayout";

    /**
     * Receives newState 2 (RecyclerView's settling value) after each redirected scroll step and 0
     * (idle) when a nested scroll stops, with the root list and the child list as the two groups.
     */
    public interface OnScrollListener {
        void onScrollStateChanged(ViewGroup viewGroup, ViewGroup viewGroup2, int newState);
    }

    /**
     * Only a single-Context constructor exists, so the view is built in code rather than inflated
     * from XML.
     */
    public ZenvelixHiveRootLayout(Context context) {
        super(context);
        this.needImageSmoothStrategy = false;
        this.mListHeadY = 0;
    }

    /**
     * Turns on image pausing during redirected scrolls and resuming when they stop; no call turns
     * it off.
     */
    public void enableImageSmoothStrategy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            this.needImageSmoothStrategy = true;
        }
    }

    /**
     * Stores the offset compared with the child list holder's top; for example, 300 means
     * redirection happens only while that holder's top is exactly 300 within the root list.
     */
    @Override // com.taobao.android.container.IContainerWrapper
    public void setTopHeight(int topHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(topHeight)});
        } else {
            this.mListHeadY = topHeight;
        }
    }

    /**
     * Only one listener is kept; a later call replaces it and null removes it.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, listener});
        } else {
            this.mOnScrollListener = listener;
        }
    }

    /**
     * Accepts only when axes equals 2, ViewCompat's vertical flag, so a scroll offering both axes
     * (3) or horizontal only (1) is refused.
     */
    @Override // androidx.core.view.NestedScrollingParent2
    public boolean onStartNestedScroll(@Nullable View child, @NonNull View target, int axes, int type) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "4") ? ((Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)})).booleanValue() : axes == 2;
    }

    @Override // androidx.core.view.NestedScrollingParent2
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)});
        } else {
            this.mAxes = axes;
        }
    }

    @Override // androidx.core.view.NestedScrollingParent2
    public void onStopNestedScroll(@NonNull View target, int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, target, Integer.valueOf(type)});
            return;
        }
        this.mAxes = 0;
        // Type 0 is touch and 1 is non-touch in ViewCompat; the stop of either kind reports idle
        // and resumes images.
        if (type == 0) {
            notifyScrollIdle();
        }
        if (1 == type) {
            notifyScrollIdle();
        }
    }

    // While the child list sits at the header offset, vertical scrolling of the root list
    // is routed to the child list first, then to the root list.
    @Override // androidx.core.view.NestedScrollingParent2
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, target, Integer.valueOf(dx), Integer.valueOf(dy), consumed, Integer.valueOf(type)});
            return;
        }
        // A local copy is checked for null; without a child list nothing is redirected and the
        // root list scrolls normally.
        RecyclerView childList = this.mChildList;
        if (childList == null) {
            return;
        }
        // Top, inside the root list, of the root list's direct child that holds the child list;
        // MAX_VALUE when the child list is not under the root list.
        int offset = getOffsetToAncestor(this.mRootList, childList);
        if (offset == Integer.MAX_VALUE) {
            return;
        }
        // Pre-scrolls from the child list itself or any other nested child are left to that child.
        if (target != this.mRootList) {
            return;
        }
        // A second key, 10, lets the offset comparison and distance routing be replaced separately
        // from the guards above.
        ISurgeon rootSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(rootSurgeon, "10")) {
            rootSurgeon.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(offset), Integer.valueOf(dy), consumed});
            return;
        }
        // Redirects only while the holder is pinned at mListHeadY exactly; at 280 with a head of
        // 300, the root list scrolls itself.
        if (offset != this.mListHeadY) {
            return;
        }
        // Content moving up: the child list drains first, then the root list; writing dy into
        // consumed[1] tells the root list the whole distance was used, so it does not also move
        // itself.
        if (dy > 0 && this.mChildList != null) {
            if (this.mChildList.canScrollVertically(dy)) {
                scrollGroupBy(this.mChildList, dy);
                consumed[1] = dy;
                return;
            }
            if (this.mRootList.canScrollVertically(dy)) {
                scrollGroupBy(this.mRootList, dy);
                consumed[1] = dy;
                return;
            }
            // Neither list can move further, so the root list's non-touch (type 1) nested scroll
            // is ended, stopping a fling at the bottom.
            ViewCompat.stopNestedScroll(this.mRootList, 1);
            return;
        }
        // Content moving down: the child list takes the distance while it can scroll up, or while
        // its first item is still above its top spacing; otherwise the fling stops and the root
        // list keeps the distance.
        if (dy < 0) {
            if (this.mChildList != null) {
                if (this.mChildList.canScrollVertically(dy)) {
                    consumed[1] = dy;
                    scrollGroupBy(this.mChildList, dy);
                    return;
                }
                if (isV1ChannelItemTopFloorPattern()) {
                    consumed[1] = dy;
                    scrollGroupBy(this.mChildList, dy);
                    return;
                }
            }
            ViewCompat.stopNestedScroll(this.mRootList, 1);
        } else {
            ViewCompat.stopNestedScroll(this.mRootList, 1);
        }
    }

    /**
     * Climbs the parent chain until a parent equals ancestor and returns the top of that direct
     * child, not a sum over levels; for child list, then a frame at top 40 in the root list, it
     * returns 40. Returns MAX_VALUE for a null child or when a non-View parent is reached first.
     */
    private int getOffsetToAncestor(View ancestor, View child) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((Number) surgeon.surgeon$dispatch("9", new Object[]{this, ancestor, child})).intValue();
        }
        if (child == null) {
            return Integer.MAX_VALUE;
        }
        if (child.getParent() == ancestor) {
            return child.getTop();
        }
        if (!(child.getParent() instanceof View)) {
            return Integer.MAX_VALUE;
        }
        return getOffsetToAncestor(ancestor, (View) child.getParent());
    }

    /**
     * True when the child list's DXCBaseLayoutManager has a first layout helper with top spacing
     * marginTop + paddingTop, and the view at position 0 has its top above that spacing; 12 + 8 =
     * 20 with a top of 5 gives true, a top of 20 false. No helpers or no position-0 view gives
     * false.
     */
    private boolean isV1ChannelItemTopFloorPattern() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return ((Boolean) surgeon.surgeon$dispatch("11", new Object[]{this})).booleanValue();
        }
        if (this.mChildList == null || !(this.mChildList.getLayoutManager() instanceof DXCBaseLayoutManager)) {
            return false;
        }
        VirtualLayoutManager vlayoutManager = (DXCBaseLayoutManager) this.mChildList.getLayoutManager();
        if (vlayoutManager == null || vlayoutManager.getLayoutHelpers() == null || vlayoutManager.getLayoutHelpers().isEmpty()) {
            return false;
        }
        // The first helper is cast to MarginLayoutHelper, so a helper of another type throws
        // ClassCastException; a null entry counts as spacing 0.
        MarginLayoutHelper layoutHelper = (MarginLayoutHelper) vlayoutManager.getLayoutHelpers().get(0);
        int headPadding;
        if (layoutHelper != null) {
            int headMargin = layoutHelper.getMarginTop();
            headPadding = headMargin + layoutHelper.getPaddingTop();
        } else {
            headPadding = 0;
        }
        View topItem = vlayoutManager.findViewByPosition(0);
        return topItem != null && topItem.getTop() < headPadding;
    }

    /**
     * The argument must be a RecyclerView or the cast throws ClassCastException; null clears the
     * child list, which stops redirection and image handling.
     */
    @Override // com.taobao.android.container.IContainerWrapper
    public void setCurrentChild(ViewGroup child) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, child});
        } else {
            this.mChildList = (RecyclerView) child;
        }
    }

    /**
     * Must be a RecyclerView as well; onNestedPreScroll compares the scroll target against it by
     * identity.
     */
    @Override // com.taobao.android.container.IContainerWrapper
    public void setRoot(ViewGroup root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, root});
        } else {
            this.mRootList = (RecyclerView) root;
        }
    }

    @Override // androidx.core.view.NestedScrollingParent
    public int getNestedScrollAxes() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "15") ? ((Number) surgeon.surgeon$dispatch("15", new Object[]{this})).intValue() : this.mAxes;
    }

    /**
     * Both fling callbacks keep the superclass behavior; redirection here applies only to scroll
     * distance.
     */
    @Override // androidx.core.view.NestedScrollingParent
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "14") ? ((Boolean) surgeon.surgeon$dispatch("14", new Object[]{this, target, Float.valueOf(velocityX), Float.valueOf(velocityY), Boolean.valueOf(consumed)})).booleanValue() : super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override // androidx.core.view.NestedScrollingParent
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "13") ? ((Boolean) surgeon.surgeon$dispatch("13", new Object[]{this, target, Float.valueOf(velocityX), Float.valueOf(velocityY)})).booleanValue() : super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * When the target consumed no vertical distance but had some left, it has reached an edge, so
     * its non-touch nested scroll is stopped to end the fling.
     */
    @Override // androidx.core.view.NestedScrollingParent2
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, target, Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), Integer.valueOf(type)});
        } else if (dyConsumed == 0 && dyUnconsumed != 0) {
            ViewCompat.stopNestedScroll(target, 1);
        }
    }

    /**
     * Scrolls the group vertically by dy pixels, then reports state 2 with both lists and pauses
     * images, once per redirected step.
     */
    private void scrollGroupBy(ViewGroup scrollGroup, int dy) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, scrollGroup, new Integer(dy)});
            return;
        }
        scrollGroup.scrollBy(0, dy);
        // Key 18 replaces only the notify-and-pause part; the scroll above has already happened.
        ISurgeon stateSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(stateSurgeon, "18")) {
            stateSurgeon.surgeon$dispatch("18", new Object[]{this});
        } else if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScrollStateChanged(this.mRootList, this.mChildList, 2);
            pauseImages();
        } else {
            pauseImages();
        }
    }

    /**
     * Reports state 0 before resuming images, the counterpart of the settling report in
     * scrollGroupBy.
     */
    private void notifyScrollIdle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScrollStateChanged(this.mRootList, this.mChildList, 0);
        }
        resumeImages();
    }

    /**
     * Resuming is posted to the child list's queue so it runs after the current callback; the
     * runnable reads mChildList again at that point, so a list swapped in between is the one
     * walked, and null does nothing.
     */
    public void resumeImages() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
        } else if (this.needImageSmoothStrategy && this.mChildList != null) {
            this.mChildList.post(new Runnable() {
                // The anonymous runnable keeps its own surgeon flag, separate from the outer
                // class's flag.
                private static transient ISurgeon $surgeonFlag;

                @Override // java.lang.Runnable
                public void run() {
                    ISurgeon runSurgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(runSurgeon, "1")) {
                        ZenvelixHiveRootLayout.this.resumeImagesIn(ZenvelixHiveRootLayout.this.mChildList);
                    } else {
                        runSurgeon.surgeon$dispatch("1", new Object[]{this});
                    }
                }
            });
        }
    }

    /**
     * Unlike resuming, pausing runs at once on the current child list; if that list is null,
     * pauseImagesIn does nothing.
     */
    public void pauseImages() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
        } else if (this.needImageSmoothStrategy) {
            pauseImagesIn(this.mChildList);
        }
    }

    /**
     * Returns the image-loading feature attached to the view, or null when none is attached;
     * callers skip such views.
     */
    @Nullable
    private ImageLoadFeature getImageLoadFeature(TImageView view) {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "24") ? (ImageLoadFeature) surgeon.surgeon$dispatch("24", new Object[]{this, view}) : (ImageLoadFeature) view.findFeature(ImageLoadFeature.class);
    }

    /**
     * Depth-first walk calling resume on each TImageView's feature; a ViewGroup is only recursed
     * into, never checked as a TImageView itself, and a null view is ignored.
     */
    private void resumeImagesIn(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, view});
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                resumeImagesIn(group.getChildAt(i));
            }
        } else if (view instanceof TImageView) {
            ImageLoadFeature feature = getImageLoadFeature((TImageView) view);
            if (feature != null) {
                feature.resume();
            }
        }
    }

    /**
     * Mirrors resumeImagesIn but calls pause, with the same traversal and null handling.
     */
    private void pauseImagesIn(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, view});
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                pauseImagesIn(group.getChildAt(i));
            }
        } else if (view instanceof TImageView) {
            ImageLoadFeature feature = getImageLoadFeature((TImageView) view);
            if (feature != null) {
                feature.pause();
            }
        }
    }
}

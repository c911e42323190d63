/*
 * A RelativeLayout acting as a nested-scrolling parent that splits vertical pre-scroll distance
 * between an outer list (mRootList) and an inner list (mChildList) nested inside it. Callers hand
 * over both lists with setChildList and setRootList, and may set topHeight and a stick listener.
 * onNestedPreScroll then measures the inner list's top within the outer one via getTop and decides
 * which list scrolls and how much of dy is reported as consumed. The sticktop flag remembers
 * whether the inner list was last seen at topHeight, so that with a listener set, onStick and
 * onUnstick fire only on a change. Every method except the constructors first offers its call to
 * surgeon$dispatch under its own key.
 */
package com.taobao.trip.destination.ticketselectpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TicketSelectRootContainer extends RelativeLayout implements NestedScrollingParent2 {
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "RootContainer";

    /**
     * Told when the inner list reaches topHeight inside the outer list (onStick), and when a later
     * pre-scroll on the outer list finds it elsewhere (onUnstick).
     */
    public interface OnStickTopStateChangedListener {
        void onUnstick();

        void onStick();
    }

    /**
     * 是否吸住在顶端
     */
    private boolean sticktop;

    public TicketSelectRootContainer(Context context) {
        super(context);
    }

    public TicketSelectRootContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TicketSelectRootContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The inner list whose position is tracked; while it is null, onNestedPreScroll only logs and
     * consumes nothing.
     */
    private ViewGroup mChildList;
    /**
     * The outer list; scroll events whose target is this exact view take the parent path of
     * onNestedPreScroll, and every other target takes the child path.
     */
    private ViewGroup mRootList;

    public void setChildList(ViewGroup childList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, childList});
            return;
        }
        this.mChildList = childList;
    }

    public void setRootList(ViewGroup rootList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, rootList});
            return;
        }
        this.mRootList = rootList;
    }

    /**
     * Without a dispatch handler this returns 0 (no axis), because the axes accepted in
     * onStartNestedScroll are not stored anywhere.
     */
    @Override
    public int getNestedScrollAxes() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return ((Integer) iSurgeon.surgeon$dispatch("11", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * Accepts only vertical nested scrolls: axes must equal exactly 2, which is
     * ViewCompat.SCROLL_AXIS_VERTICAL, so a combined horizontal-and-vertical mask (3) is refused.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "4") ? ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)})).booleanValue() : axes == 2;
    }

    /**
     * Without a dispatch handler, accepting a nested scroll sets up no state.
     */
    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)});
        }
    }

    /**
     * Likewise, stopping a nested scroll clears nothing, so sticktop keeps its value between
     * gestures.
     */
    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, target, Integer.valueOf(type)});
        }
    }

    /**
     * Leftover distance after the target scrolls is only logged; all distribution happens in
     * onNestedPreScroll.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, target, Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), Integer.valueOf(type)});
            return;
        }
        Log.i(TAG, new StringBuilder("onNestedScroll--target:,dxConsumed").append(dxConsumed).append(",dyConsumed:").append(dyConsumed).append(",dxUnconsumed:").append(dxUnconsumed).append(",dyUnconsumed:").append(dyUnconsumed).toString());
    }

    /**
     * Runs before the target scrolls and decides, from the inner list's top cdTop and the
     * requested dy (positive scrolls toward the end of the content), which list absorbs the
     * scroll. The value written to consumed[1] is the part the nested-scrolling child subtracts
     * from its own scroll.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, target, Integer.valueOf(dx), Integer.valueOf(dy), consumed, Integer.valueOf(type)});
            return;
        }
        // consumed is read at both indexes, so it must hold at least two entries, as the
        // nested-scrolling contract provides.
        Log.i("RootContainer1", new StringBuilder("onNestedPreScroll--target:").append(target.getClass().getSimpleName()).append(",dx").append(dx).append(",dy:").append(dy).append(",consumed:").append(consumed[0]).append(",consumed:").append(consumed[1]).toString());
        if (mChildList == null) {
            Log.e("RootContainer1", "mChildList == null");
            return;
        }
        // Integer.MAX_VALUE from getTop means the walk up from mChildList hit a null parent before
        // reaching mRootList; the event is then left entirely to the target.
        int cdTop = getTop(mRootList, mChildList);
        if (cdTop == Integer.MAX_VALUE) {
            Log.e("RootContainer1", "top == null");
            return;
        }
        if (target == mRootList) {
            ISurgeon iSurgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon2, "9")) {
                iSurgeon2.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(cdTop), Integer.valueOf(dy), consumed});
            } else {
                Log.d(TAG, "onParentScrolling childTop=" + cdTop + " dy=" + dy);
                // The inner list sits exactly at topHeight. The stick state is raised once; then
                // the whole dy goes to the inner list if it can still scroll that way, otherwise
                // to the outer list, and in both cases consumed[1] = dy.
                if (cdTop == topHeight) {
                    if (!sticktop && stickListener != null) {
                        stickListener.onStick();
                        sticktop = true;
                    }
                    if (dy > 0) {
                        ViewGroup viewGroup = mChildList;
                        if (viewGroup != null) {
                            if (viewGroup.canScrollVertically(dy)) {
                                mChildList.scrollBy(0, dy);
                                consumed[1] = dy;
                                return;
                            }
                            mRootList.scrollBy(0, dy);
                            consumed[1] = dy;
                            return;
                        }
                    }
                    ViewGroup viewGroup2 = mChildList;
                    if (viewGroup2 != null && viewGroup2.canScrollVertically(dy)) {
                        consumed[1] = dy;
                        mChildList.scrollBy(0, dy);
                    } else {
                        mRootList.scrollBy(0, dy);
                        consumed[1] = dy;
                    }
                } else if (dy <= 0 || dy <= cdTop) {
                    // It steps in only when dy < cdTop < 0, meaning the inner list is partly above
                    // the outer list's top and the scroll goes back further than that; every other
                    // case just clears the stick state and consumes nothing.
                    if (dy >= 0 || cdTop - dy <= 0 || cdTop >= 0) {
                        if (sticktop && stickListener != null) {
                            stickListener.onUnstick();
                            sticktop = false;
                        }
                    } else {
                        if (sticktop && stickListener != null) {
                            stickListener.onUnstick();
                            sticktop = false;
                        }
                        // The inner list scrolls back first when it can; if it cannot, consumed[1]
                        // = cdTop - dy, so cdTop -10 and dy -30 give 20.
                        if (mChildList.canScrollVertically(dy)) {
                            mChildList.scrollBy(0, dy);
                            consumed[1] = dy;
                        } else {
                            consumed[1] = -dy + cdTop;
                        }
                    }
                } else {
                    // Here dy > 0 and dy > cdTop: the scroll would carry the inner list past the
                    // outer list's top.
                    if (sticktop && stickListener != null) {
                        stickListener.onUnstick();
                        sticktop = false;
                    }
                    // Only the excess beyond cdTop is consumed, leaving cdTop for the outer list.
                    // For example, cdTop 40 and dy 100 consume 60 and let the outer list move 40,
                    // which brings the inner list's top to 0.
                    if (cdTop > 0) {
                        consumed[1] = dy - cdTop;
                    }
                }
            }
        } else {
            // Child path for any other target: the outer list is driven directly with scrollBy,
            // and the reference top is 0, not topHeight.
            ISurgeon iSurgeon3 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon3, "10")) {
                iSurgeon3.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(cdTop), Integer.valueOf(dy), consumed});
            } else {
                Log.d(TAG, "onChildScrolling childTop=" + cdTop + " dy=" + dy);
                // The inner list is flush with the outer list's top. A forward scroll stays with
                // the target, and a backward one moves to the outer list only once the inner list
                // cannot scroll back any further.
                if (cdTop == 0) {
                    if (dy < 0 && !mChildList.canScrollVertically(dy)) {
                        consumed[1] = dy;
                        mRootList.scrollBy(0, dy);
                    }
                } else if (dy < 0 || cdTop > dy) {
                    consumed[1] = dy;
                    mRootList.scrollBy(0, dy);
                } else {
                    // dy reaches or passes cdTop. All of dy is consumed, but the outer list moves
                    // only cdTop, so cdTop 30 and dy 50 stop with the inner list at 0 and the
                    // other 20 is not applied anywhere.
                    consumed[1] = dy;
                    mRootList.scrollBy(0, cdTop);
                }
            }
        }
    }

    /**
     * Climbs from childView through its parents until one's parent is rootView, and returns that
     * ancestor's top within rootView (childView's own top when it is a direct child). A null
     * childView, or a chain that reaches a null parent, yields Integer.MAX_VALUE. For example, a
     * list inside a card placed 120 px down in the outer list gives 120.
     */
    public int getTop(View rootView, View childView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return ((Integer) iSurgeon.surgeon$dispatch("12", new Object[]{this, rootView, childView})).intValue();
        }
        if (childView == null) {
            return Integer.MAX_VALUE;
        }
        if (childView.getParent() == rootView) {
            return childView.getTop();
        }
        return getTop(rootView, (View) childView.getParent());
    }

    private OnStickTopStateChangedListener stickListener;

    /**
     * sticktop changes only while a non-null listener is set, so stick tracking starts once this
     * is called.
     */
    public void setOnStickTopStateChangedListener(OnStickTopStateChangedListener listener) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, listener});
        } else {
            this.stickListener = listener;
        }
    }

    /**
     * The top offset inside the outer list at which the inner list counts as stuck; it stays 0
     * until setTopHeight is called.
     */
    private int topHeight = 0;

    public void setTopHeight(int topHeight) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(topHeight)});
        } else {
            this.topHeight = topHeight;
        }
    }
}

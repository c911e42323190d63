/*
 * Lays out one content child between a header container and a load-more footer, turning a downward
 * drag at the content's top into a pull-to-refresh and an upward drag at its bottom into a
 * push-to-load-more. onMeasure sizes all three children and, on its first full pass only, parks
 * the header one header height above the view; onLayout then places header, optional mask, content
 * and footer from mCurrentTargetOffsetTop and pushOffset. onInterceptTouchEvent claims a gesture
 * once it passes the touch slop in the allowed direction, and onTouchEvent moves the header
 * through updateHeaderPosition or the footer through pushOffset. On release a ValueAnimator
 * settles the position, and its end callbacks fire onRefresh or onLoadMore on the listeners. The
 * content child must be a ViewGroup whose first child is the scrollable view that the scroll
 * checks inspect.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenvelix.commonui.tbrefreshview.HomeTBSwipeRefreshLayout;
import com.zenvelix.commonui.tbrefreshview.RefreshViewUnitUtils;
import com.zenvelix.commonui.tbrefreshview.TBBaseLoadMoreFooter;
import com.zenvelix.commonui.tbrefreshview.TBBaseLoadMoreFooter.LoadMoreState;
import com.zenvelix.commonui.tbrefreshview.TBHeaderBaseContainer;
import com.zenvelix.commonui.tbrefreshview.TBHeaderBaseContainer.RefreshState;
import com.zenvelix.commonui.tbrefreshview.TBHeaderContainer;
import com.zenvelix.commonui.tbrefreshview.TBLoadMoreFooterView;
import com.zenvelix.commonui.tbrefreshview.TBSwipeRefreshLayout;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.poi.utils.ScreenUtils;

import mivevan.android.uniapi.UniApi;

/**
 * DestSwipeRefreshLayout
 * The DestSwipeRefreshLayout should be used whenever the user can refresh the
 * contents of a view via a vertical swipe gesture. The activity that
 * instantiates this view should add an OnPullRefreshListener to be notified
 * whenever the swipe to refresh gesture is completed. If the listener
 * determines there should not be a refresh, it must call setRefreshing(false)
 * to cancel any visual indication of a refresh.
 * <p/>
 * The layout notifies the listener when the header refresh view should be shown. Callers
 * may use setHeaderView to provide a custom layout. The listener receives the pull distance
 * through the onPullDistance callback.
 * <p/>
 * The layout notifies the listener when the footer load more view should be shown. Callers
 * may use setFooterView to provide a custom layout. The listener receives the push distance
 * through the onPushDistance callback.
 */
@SuppressLint("ClickableViewAccessibility")
public class DestSwipeRefreshLayout extends ViewGroup {

    /**
     * The constructor reads these by position in this array: index 0 and 1 as the pull and push
     * enable flags, 3 and 4 as the header and footer heights.
     */
    private static final int[] ATTRS = new int[] {
            R.attr.uik_swipeRefreshPullRefresh,
            R.attr.uik_swipeRefreshPushLoad,
            R.attr.uik_swipeRefreshSecondFloor,
            R.attr.uik_swipeRefreshHeaderHeight,
            R.attr.uik_swipeRefreshFooterHeight
    };
    /**
     * Extra pixels added to the mask's bottom edge in onLayout; set together with the mask in
     * setRefreshMaskView.
     */
    private int refreshMaskOffset = 0;
    /**
     * Optional view that onLayout places around the header area and that updateHeaderPosition
     * shifts by the same delta as the header; null means no mask handling at all.
     */
    private View refreshMaskView;

    /**
     * Created in initHeader and replaced by setHeaderView; after every move its top is read back
     * into mCurrentTargetOffsetTop, so the header, not a counter, holds the pull position.
     */
    TBHeaderBaseContainer headerContainer;
    private TBBaseLoadMoreFooter footerView;

    /**
     * First child that is neither header nor footer, found lazily by ensureTargetView;
     * isChildScrollToTop and isChildScrollToBottom look at its child 0.
     */
    private ViewGroup targetView;
    /**
     * Whether the target view is laid out below the header and moves with it.
     */
    private boolean targetScrollWithLayout = true;

    /**
     * Id of the pointer whose Y drives the drag; -1 means no pointer is tracked and most touch
     * paths bail out.
     */
    private int activePointerId = -1;

    /**
     * Y of the active pointer at ACTION_DOWN in onInterceptTouchEvent; load-more push distances
     * are measured from it.
     */
    private float dragStartY;

    /**
     * Multiplier applied to raw finger travel, kept in (0, 1) by setDragRate; with 0.8 a 100 px
     * drag counts as 80 px.
     */
    private float dragRate = 0.8f;
    /**
     * Pull distance in pixels at which the header switches to RELEASE_TO_REFRESH; starts at 100dp
     * and setHeaderViewHeight can only raise it.
     */
    private int distanceToRefresh = -1;

    private boolean refreshing;

    /**
     * Set when the footer finishes animating to a positive offset with a listener present, cleared
     * when it animates back; setLoadMore(false) acts only while this is true.
     */
    private boolean loadingMore;

    protected int mTouchSlop;

    /**
     * When false, onLayout lifts the content top by mRefreshOffset and animateToRefreshPosition
     * uses another end point.
     */
    private boolean targetOffsetEnabled = true;

    protected int mHeaderViewHeight;
    protected int mHeaderViewWidth;
    protected int mFooterViewHeight;
    protected int mFooterViewWidth;

    /**
     * Guards the one-time setup of the resting header offset in onMeasure.
     */
    private boolean offsetInitialized;

    /**
     * Resting header top: minus the header's measured height plus mRefreshOffset, fixed on the
     * first measure. With a 2000 px header and no refresh offset it is -2000.
     */
    protected int mOriginalOffsetTop;

    /**
     * Current header top; the pull distance reported to the listener is this minus
     * mOriginalOffsetTop.
     */
    protected int mCurrentTargetOffsetTop;

    /**
     * Set by onInterceptTouchEvent once movement exceeds the slop; onTouchEvent only moves the
     * header or footer while it is true.
     */
    private boolean isBeingDragged;

    /**
     * Start value of the last start or refresh animation, used by the progress fraction in
     * animateToStartPosition.
     */
    protected int mFrom;

    /**
     * When true at the end of a refresh animation, refreshAnimatorListener calls onRefresh; a
     * gesture release sets it true, setRefreshing(false-path) and setRefreshing(true) set it
     * false.
     */
    private boolean autoRefreshing;

    private boolean pullRefreshEnabled;

    private boolean loadMoreEnabled;

    private boolean zenvelixFloorEnabled;

    private DecelerateInterpolator decelerateInterpolator;

    /**
     * Header pixels that stay visible at rest; 0 by default and capped at the header height by
     * setRefreshOffset.
     */
    protected int mRefreshOffset;

    private TBSwipeRefreshLayout.OnPullRefreshListener onPullRefreshListener;

    private TBSwipeRefreshLayout.OnPushLoadMoreListener onPushLoadMoreListener;

    private HomeTBSwipeRefreshLayout.OnPullToZenvelixFloorListener onPullToZenvelixFloorListener;

    /**
     * How far the footer is pushed up, in pixels; onLayout also subtracts it from the content top
     * so the content rises with the footer.
     */
    private int pushOffset = 0;

    /**
     * Upper bound for pushOffset and the height the footer is measured at; 100dp by default and
     * never below the footer height through the setters.
     */
    private int maxPushDistance;

    /**
     * Milliseconds setAutoRefreshing waits after its animation before ending the refresh;
     * setAutoRefreshingDuration ignores non-positive values.
     */
    private long autoRefreshingDuration = 2000;

    /**
     * Pull distance accumulated up to the last change of driving pointer, so a drag continues
     * smoothly when a second finger takes over.
     */
    private int dragOffsetStart;

    /**
     * Latest total pull distance while the pointer in pointerIdAtDown is driving; becomes the base
     * when another pointer takes over.
     */
    private int dragOffsetEnd;

    /**
     * Vertical offset for the mask, from 234 plus 2 units of a 750-wide design scaled to the
     * screen width.
     */
    private int pullHeightOffset;

    /**
     * Set by ACTION_POINTER_DOWN in the refresh path; switches pull distance from "since first
     * touch" to the accumulated multi-pointer sum, and is cleared on release.
     */
    private boolean hasSecondaryPointer = false;

    private final int screenHeight;


    private int secondaryDragStart = 0;

    private int secondaryDragEnd = 0;

    /**
     * Pointer whose movement last defined dragOffsetEnd; when the active pointer differs, the next
     * move rebases the accumulated distance onto the new pointer.
     */
    private int pointerIdAtDown = -1;

    public DestSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public DestSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DestSwipeRefreshLayout(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        // Cached for placing the mask in onLayout; other paths query the screen height again each
        // time.
        screenHeight = RefreshViewUnitUtils.getScreenHeight(context);
        // On a 1080 px wide screen this is round(336.96) + round(2.88) = 337 + 3 = 340 px.
        pullHeightOffset = px2adpterPx(context, 234) + px2adpterPx(context, 2);

        // Indices in the getters below are positions in ATTRS, not attribute ids.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
        pullRefreshEnabled = typedArray.getBoolean(0, false);
        loadMoreEnabled = typedArray.getBoolean(1, false);

        mHeaderViewWidth = RefreshViewUnitUtils.getScreenWidth(context);
        // getDimension already returns pixels; the fallback is 100dp converted to pixels.
        mHeaderViewHeight = (int) typedArray.getDimension(3, RefreshViewUnitUtils.dip2px(context, 100f));

        mFooterViewWidth = RefreshViewUnitUtils.getScreenWidth(context);
        mFooterViewHeight = (int) typedArray.getDimension(4, RefreshViewUnitUtils.dip2px(context, 50f));

        // The TypedArray must be recycled after the last read and not touched afterwards.
        typedArray.recycle();

        decelerateInterpolator = new DecelerateInterpolator(
                DECELERATE_INTERPOLATION_FACTOR);

        final ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();

        // Listeners are still null here, so the listener branches inside these run only if the
        // methods are reached later; the setters forward listeners to header and footer instead.
        initHeader();
        initFooter();

        mRefreshOffset = 0;

        // Independent of the header height from attributes; only setHeaderViewHeight links the
        // two.
        distanceToRefresh = RefreshViewUnitUtils.dip2px(context, 100f);

        maxPushDistance = RefreshViewUnitUtils.dip2px(context, 100f);

    }

    /**
     * Placement comes from onLayout, which reads no layout params; these params only accompany the
     * addView call.
     */
    private void initHeader() {
        headerContainer = new TBHeaderContainer(getContext());

        if (onPullRefreshListener != null) {
            headerContainer.setPullRefreshListener(onPullRefreshListener);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(headerContainer, params);
    }

    ;

    /**
     * Same pattern as initHeader: the footer's real position is set in onLayout from pushOffset.
     */
    private void initFooter() {
        footerView = new TBLoadMoreFooterView(getContext());

        if (onPushLoadMoreListener != null) {
            footerView.setPushLoadMoreListener(onPushLoadMoreListener);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mFooterViewHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(footerView, params);
    }

    /**
     * A factor of 2 makes the animations slow down more sharply toward their end than the default
     * factor of 1.
     */
    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;


    /**
     * 初始化头部和底部高度，且初始化后只执行一次
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's own size comes from the specs; the children are measured explicitly below
        // because ViewGroup does not measure them on its own.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (targetView == null) {
            ensureTargetView();
        }
        // Without a content child nothing else is measured and the resting offset stays
        // uninitialized until a later pass finds one.
        if (targetView == null) {
            return;
        }

        // The content exactly fills the box inside this view's padding.
        targetView.measure(MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY));

        // The header is always a full screen height tall, independent of this view's size, so its
        // resting top sits a whole screen above.
        headerContainer.measure(MeasureSpec.makeMeasureSpec(mHeaderViewWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                RefreshViewUnitUtils.getScreenHeight(getContext()),
                MeasureSpec.EXACTLY));

        // The footer is as tall as the largest allowed push, so it never runs out of drawn area
        // while pushed.
        footerView.measure(MeasureSpec.makeMeasureSpec(mFooterViewWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                maxPushDistance,
                MeasureSpec.EXACTLY));


        // Runs once: later calls to setRefreshOffset or a replaced header do not move the resting
        // position. With a 2000 px header and offset 0, both offsets become -2000 and the reported
        // pull distance is 0.
        if (offsetInitialized == false) {
            offsetInitialized = true;
            mOriginalOffsetTop = -headerContainer.getMeasuredHeight()
                    + mRefreshOffset;
            mCurrentTargetOffsetTop = mOriginalOffsetTop;
            notifyPullDistance();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // Every position here is derived from mCurrentTargetOffsetTop and pushOffset, so a
        // relayout in mid-drag reproduces what updateHeaderPosition and the footer animation set.
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (targetView == null) {
            ensureTargetView();
        }
        if (targetView == null) {
            return;
        }

        int topOffset = mCurrentTargetOffsetTop;
        // Bottom of the header; at rest with no refresh offset it is 0, so the content starts at
        // the top, and after a 150 px pull it is 150.
        int headerPendingOffset = mCurrentTargetOffsetTop + headerContainer.getMeasuredHeight();
        int childTop = !targetScrollWithLayout ? 0 : headerPendingOffset;// 内部View布局偏移量
        /**
         * targetView在摆放的时候需要注意padding的问题
         * targetView的宽高在onMeasure()方法中限定。这里targetView的边界设决定放置位置
         */
        final View view = targetView;
        final int childLeft = getPaddingLeft();
        // Subtracting pushOffset lifts the content together with the footer during load-more.
        final int childTop2 = childTop + getPaddingTop() - pushOffset;
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        // Content bottom always drops by mRefreshOffset; the top drops by it only when target
        // offset is disabled. A 1000 px tall view with no padding, offset or push gives 0 to 1000.
        view.layout(childLeft, targetOffsetEnabled ? childTop2
                : childTop2 - mRefreshOffset, childLeft + childWidth,
                childTop2 + childHeight - mRefreshOffset);
        // Header is laid out a screen height tall starting at the current header top.
        headerContainer.layout(0, topOffset, mHeaderViewWidth, topOffset + RefreshViewUnitUtils.getScreenHeight(getContext()));

        if (this.refreshMaskView != null) {
            int left0 = 0;
            // With a 2000 px screen, pullHeightOffset 340 and the header at -2000, the mask spans
            // from -3660 to 340 plus refreshMaskOffset.
            int maskY = -screenHeight + pullHeightOffset;
            int top0 = maskY + mCurrentTargetOffsetTop;
            int width0 = mHeaderViewWidth;
            int bottom0 = RefreshViewUnitUtils.getScreenHeight(getContext()) + pullHeightOffset + refreshMaskOffset + mCurrentTargetOffsetTop;
            this.refreshMaskView.layout(left0, top0, width0, bottom0);
        }
        // At rest the footer starts exactly at this view's bottom edge, out of sight, and rises by
        // pushOffset.
        footerView.layout(0, height - pushOffset, mFooterViewWidth, height - pushOffset + maxPushDistance);
    }

    /**
     * Ends the load more state when called with false while loading more.
     *
     * @param loadMore false to hide the load more footer.
     */
    public void setLoadMore(boolean loadMore) {
        // Only the false path does anything: it animates the footer from its full height to 0, and
        // that animation's end resets loadingMore and the footer state. Passing true has no
        // effect.
        if (loadMore == false) {
            if (loadingMore) {
                animateLoadMoreOffset(mFooterViewHeight, 0);
            }
        }
    }

    public void enablePullRefresh(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void enableLoadMore(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void enableZenvelixFloor(boolean enabled) {
        this.zenvelixFloorEnabled = enabled;
    }

    /**
     * Set the drag rate
     */
    public void setDragRate(float rate) {
        // Both ends are excluded; a rejected rate is logged and the previous one stays.
        if (rate > 0 && rate < 1) {
            dragRate = rate;
        } else {
            UniApi.getLogger().e("TBSwipeRefreshLayout", "Drag rate must be larger than 0 and smaller than 1!");
        }
    }

    public float getDistanceToRefresh() {
        return distanceToRefresh;
    }

    /**
     * Only onLayout reads this; updateHeaderPosition still shifts the content with the header
     * during drags and animations.
     */
    public void setTargetScrollWithLayout(boolean scroll) {
        targetScrollWithLayout = scroll;
    }

    public boolean isTargetScrollWithLayout() {
        return targetScrollWithLayout;
    }

    public void enableTargetOffset(boolean enable) {
        targetOffsetEnabled = enable;
    }

    public int getRefreshOffset() {
        return mRefreshOffset;
    }

    /**
     * Picks the first child in child order that is neither header nor footer and casts it to
     * ViewGroup, so a content child of another type fails with ClassCastException.
     */
    private void ensureTargetView() {
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(headerContainer) && !child.equals(footerView)) {
                    targetView = (ViewGroup) child;
                    break;
                }
            }
        }
    }

    private void animateToStartPosition(int from,
                                        AnimatorListener listener) {
        // Uses the 300 ms return duration.
        animateToStartPosition(from, ANIMATE_TO_START_DURATION, listener);
    }

    private void animateToStartPosition(int from, int duration,
                                        AnimatorListener listener) {
        mFrom = from;
        // Animates the absolute header top from the given value back to the resting top.
        ValueAnimator animator = ValueAnimator.ofInt(mFrom, mOriginalOffsetTop);
        animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int sumOffset = (Integer) animation.getAnimatedValue();
                // Fraction of the way travelled: from -1800 toward -2000, a value of -1900 gives
                // 0.5.
                float progress = (sumOffset - mFrom) / (1.0f * (mOriginalOffsetTop - mFrom));
                headerContainer.setProgress(progress);
                // updateHeaderPosition takes a delta, so the absolute animated top is converted by
                // subtracting the current top.
                updateHeaderPosition(sumOffset - headerContainer.getTop());
            }

        });
        animator.setDuration(duration);
        animator.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private void animateToRefreshPosition(final int from,
                                          AnimatorListener listener) {
        mFrom = from;
        int statrPoint = 0;
        int endPoint = 0;
        if (targetOffsetEnabled) {
            // Uses the configured mHeaderViewHeight, not the measured header. With height 300,
            // resting top -2000 and offset 0, the target is 300 - 2000 - 0 = -1700 in both
            // branches, exposing 300 px; a nonzero offset makes the branches differ by that
            // offset.
            statrPoint = mHeaderViewHeight - Math.abs(mOriginalOffsetTop);
            endPoint = mRefreshOffset;
        } else {
            statrPoint = mHeaderViewHeight;
            endPoint = Math.abs(mOriginalOffsetTop);
        }

        // Animates from the given top to the refresh top; the caller's listener is attached before
        // the update listener.
        ValueAnimator animator = ValueAnimator.ofInt(mFrom, statrPoint - endPoint);
        if (listener != null) {
            animator.addListener(listener);
        }

        animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int offset = (Integer) animation.getAnimatedValue() - headerContainer.getTop();
                updateHeaderPosition(offset);

            }
        });

        // Refresh animations take 500 ms, longer than the 300 ms return.
        animator.setDuration(REFRESH_ANIMATION_DURATION);
        animator.setInterpolator(decelerateInterpolator);
        animator.start();
    }

    @TargetApi(11)
    private void animateLoadMoreOffset(int from, final int to) {
        // Animates pushOffset from one absolute value to another over 150 ms, updating the footer
        // each frame.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(MORE_ANIMATION_DURATION);
        animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pushOffset = (Integer) animation.getAnimatedValue();
                updateFooterPosition();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A positive target with a listener means the push passed the threshold: the
                // footer enters LOADING and onLoadMore fires; any other end resets the footer to
                // NONE.
                if (to > 0 && onPushLoadMoreListener != null) {
                    loadingMore = true;
                    footerView.changeToState(TBBaseLoadMoreFooter.LoadMoreState.LOADING);
                    onPushLoadMoreListener.onLoadMore();
                } else {
                    loadingMore = false;
                    footerView.changeToState(TBBaseLoadMoreFooter.LoadMoreState.NONE);
                }
            }
        });
        animator.setInterpolator(decelerateInterpolator);
        animator.start();
    }

    /**
     * Returns -1 when the pointer id is not in the event; callers treat -1 as "no position".
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    private static final int REFRESH_ANIMATION_DURATION = 500;

    private static final int MORE_ANIMATION_DURATION = 150;

    private static final int ANIMATE_TO_START_DURATION = 300;

    /**
     * Besides returning the index, clears activePointerId when the id is missing, so callers can
     * check the field afterwards.
     */
    private int getPointerIndex(MotionEvent event, int id) {
        int activePointerIndex = MotionEventCompat.findPointerIndex(event, id);
        if (activePointerIndex == -1)
            activePointerId = -1;
        return activePointerIndex;
    }

    /**
     * Y of the driving pointer when it became active; multi-pointer drag deltas are measured from
     * it.
     */
    private float lastTouchY;
    /**
     * Y at ACTION_DOWN in onInterceptTouchEvent; single-pointer pull distance is measured from it.
     */
    private int initialDownY;

    /**
     * Takes a delta, not a position; header, mask and content all move by the same amount so they
     * stay aligned.
     */
    final void updateHeaderPosition(int offset) {
        // bringToFront moves the header to the end of the child list so it draws over the content;
        // this also changes its child index.
        headerContainer.bringToFront();
        headerContainer.offsetTopAndBottom(offset);
        if (this.refreshMaskView != null) {
            this.refreshMaskView.offsetTopAndBottom(offset);
        }
        // Requires targetView to be set, which measure, layout and touch interception ensure
        // before drags happen.
        targetView.offsetTopAndBottom(offset);

        // Read back from the view rather than summed, so the stored top always matches where the
        // header really is.
        mCurrentTargetOffsetTop = headerContainer.getTop();

        UniApi.getLogger().d("TBSwipeRefreshLayout", "updateHeaderPosition called : mCurrentTargetOffsetTop is " + mCurrentTargetOffsetTop);

        notifyPullDistance();
    }

    private void updateFooterPosition() {

        // Makes the footer visible, draws it above the content, then tells the listener how far it
        // is pushed.
        footerView.setVisibility(View.VISIBLE);
        footerView.bringToFront();
        footerView.offsetTopAndBottom(-pushOffset);
        notifyPushDistance();
    }

    private void notifyPullDistance() {
        // 0 at rest and positive as the header is pulled down.
        int distance = mCurrentTargetOffsetTop - mOriginalOffsetTop;
        if (onPullRefreshListener != null) {
            onPullRefreshListener.onPullDistance(distance);
        }
    }

    private void notifyPushDistance() {
        if (onPushLoadMoreListener != null) {
            onPushLoadMoreListener.onPushDistance(pushOffset);
        }
    }

    private void setRefreshingInternal(boolean refreshing,
                                       final boolean notify) {
        // Acts only when the requested value differs; the notify flag is stored in autoRefreshing
        // so the animation end knows whether to call onRefresh.
        if (this.refreshing != refreshing) {
            autoRefreshing = notify;
            ensureTargetView();
            this.refreshing = refreshing;
            if (this.refreshing) {
                headerContainer.changeToState(RefreshState.REFRESHING);
                animateToRefreshPosition(mCurrentTargetOffsetTop, refreshAnimatorListener);
            } else {
                headerContainer.changeToState(RefreshState.NONE);
                animateToStartPosition(mCurrentTargetOffsetTop, refreshAnimatorListener);
            }
        } else if (headerContainer.getCurrentState() == RefreshState.SECOND_FLOOR_END) {
            this.refreshing = false;
            headerContainer.changeToState(RefreshState.NONE);
            animateToStartPosition(mCurrentTargetOffsetTop, refreshAnimatorListener);
        }

    }

    /**
     * 刷新状态的动画执行完成回调接口
     */
    private AnimatorListener refreshAnimatorListener = new AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        // Shared end handler for the refresh and return animations of setRefreshingInternal,
        // setRefreshing and setAutoRefreshing.
        @Override
        public void onAnimationEnd(Animator animation) {
            if (refreshing) {
                // onRefresh fires only for gesture releases and setAutoRefreshing(true), not for a
                // programmatic setRefreshing(true).
                if (autoRefreshing && onPullRefreshListener != null) {
                    //to load data
                    onPullRefreshListener.onRefresh();
                }
                headerContainer.changeToState(RefreshState.REFRESHING);
            } else {
                // Snaps the header exactly to rest, absorbing any pixel left by the animator.
                updateHeaderPosition(mOriginalOffsetTop - mCurrentTargetOffsetTop);
            }
            // Resyncs the stored top and reports the final pull distance once more.
            mCurrentTargetOffsetTop = headerContainer.getTop();
            notifyPullDistance();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTargetView();

        final int action = MotionEventCompat.getActionMasked(ev);

        // Refresh handling applies when enabled and the content is at its top, or when the header
        // is already in any non-NONE state so an ongoing pull or refresh keeps getting events.
        boolean handleRefresh = pullRefreshEnabled ? isChildScrollToTop() : false;

        if (!handleRefresh && headerContainer.getCurrentState() != RefreshState.NONE) {
            handleRefresh = true;
        }
        boolean handleLoad = loadMoreEnabled ? isChildScrollToBottom() : false;
        if (!handleLoad && footerView.getCurrentState() != LoadMoreState.NONE) {
            handleLoad = true;
        }

        // When neither gesture can apply, the child keeps all events.
        if (!(handleRefresh || handleLoad)) {
            UniApi.getLogger().d("TBSwipeRefreshLayout", "alex 是否拦截处理 !handleRefresh && !handleLoad");
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = (int) ev.getY();
                int pointerIndex = MotionEventCompat.getActionIndex(ev);

                // Records the first pointer only if none is tracked; UP, CANCEL and the end of
                // onTouchEvent reset the id to -1 so the next gesture starts fresh.
                if (activePointerId == -1) {
                    activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                    lastTouchY = ev.getY();
                    pointerIdAtDown = activePointerId;
                }

                isBeingDragged = false;

                final float downY = getMotionEventY(ev, activePointerId);
                // A down whose pointer cannot be found leaves the gesture to the child.
                if (downY == -1) {
                    return false;
                }
                dragStartY = downY;

                // Touching during a refresh cancels it, animating the header back without calling
                // onRefresh.
                if (headerContainer.getCurrentState() == RefreshState.REFRESHING) {
                    setRefreshing(false);
                }
                // Likewise a touch while loading slides the footer away and resets its state.
                if (footerView.getCurrentState() == LoadMoreState.LOADING) {
                    setLoadMore(false);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return false;
                }

                final float y = getMotionEventY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }

                // Bottom is checked first, and isChildScrollToBottom is false whenever the content
                // is at its top, so only one direction applies. With a slop of 24, moving from 500
                // to 530 at the top gives 30 > 24 and starts the drag.
                if (isChildScrollToBottom()) {
                    final float yDiff = dragStartY - y;
                    if (yDiff > mTouchSlop && !isBeingDragged) {
                        isBeingDragged = true;
                    }
                } else if (isChildScrollToTop()) {
                    final float yDiff = y - dragStartY;
                    if (yDiff > mTouchSlop && !isBeingDragged) {
                        isBeingDragged = true;
                    }
                }

                break;

            // End of gesture: nothing was intercepted or the drag is over, so state resets for the
            // next down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = -1;

                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                this.onSecondaryPointerUp(ev);
                break;
        }

        UniApi.getLogger().d("TBSwipeRefreshLayout", "alex 是否拦截处理 " + isBeingDragged);

        // Returning true sends the rest of the gesture to onTouchEvent instead of the child.
        return isBeingDragged;
    }

    /**
     * @return Whether the child view of this layout is scrolled to its top.
     * Override this if the child view is a custom view.
     */
    public boolean isChildScrollToTop() {
        // Direction -1 asks whether the scrollable view can still scroll toward its top; child 0
        // of the content must exist.
        return !ViewCompat.canScrollVertically(targetView.getChildAt(0), -1);
    }

    /**
     * @return Whether the child view of this layout is scrolled to its bottom.
     * Override this if the child view is a custom view.
     */
    public boolean isChildScrollToBottom() {

        //如果刷新到了顶部，不允许再去loadmore
        if (isChildScrollToTop()) {
            // A list short enough to fit cannot scroll up, so it counts as at top and never as at
            // bottom.
            return false;
        }

        View targetView = this.targetView.getChildAt(0);
        if (targetView instanceof RecyclerView) {
            //RecyclerView以及子类
            RecyclerView recyclerView = (RecyclerView) targetView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Requires an adapter; load-more is only possible when the last item is completely
            // visible.
            int itemCount = recyclerView.getAdapter().getItemCount();
            if (layoutManager instanceof LinearLayoutManager && itemCount > 0) {

                //GridLayoutManager || LinearLayoutManager
                int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                // Covers GridLayoutManager too, since it extends LinearLayoutManager.
                if (lastVisibleItemPosition == itemCount - 1) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager sgl = (StaggeredGridLayoutManager) layoutManager;
                // Each span reports its own last completely visible item; the largest one must be
                // the last adapter item.
                int[] spans = new int[sgl.getSpanCount()];
                sgl.findLastCompletelyVisibleItemPositions(spans);
                int maxSpanIndex = -1;
                for (int span : spans) {
                    maxSpanIndex = Math.max(maxSpanIndex, span);
                }
                if (maxSpanIndex == itemCount - 1) {
                    return true;
                }
            }
        } else if (targetView instanceof AbsListView) {
            //AbsListView以及子类
            AbsListView absListView = (AbsListView) targetView;
            int totalItemCount = absListView.getAdapter().getCount();
            // First item at or below the top padding means the list is at its top, which rules out
            // load-more.
            if (absListView.getFirstVisiblePosition() == 0
                    && absListView.getChildAt(0).getTop() >= absListView.getPaddingTop()) {
                return false;
            }
            int lastItemPostion = absListView.getLastVisiblePosition();
            // At bottom only when the last visible position is the last item and greater than 0,
            // so a one-item list never qualifies.
            if (lastItemPostion > 0 && totalItemCount > 0 && lastItemPostion == totalItemCount - 1) {
                return true;
            }
        } else if (targetView instanceof ScrollView) {
            //ScrollView
            ScrollView scrollView = (ScrollView) targetView;
            View containerView = scrollView.getChildAt(scrollView.getChildCount() - 1);
            if (containerView != null) {
                int contentHeight = containerView.getBottom();
                int viewHeight = scrollView.getHeight();
                int scrollHeight = scrollView.getScrollY();
                // Content bottom 3000, height 1000 and scrollY 2000 give distance 0, meaning fully
                // scrolled down.
                int distance = contentHeight - (scrollHeight + viewHeight);
                if (distance == 0) {
                    return true;
                }
            }
        } else if (targetView instanceof NestedScrollView) {
            // Separate branch because NestedScrollView is not a ScrollView subclass; the check is
            // the same exact-zero test.
            NestedScrollView nestedScrollView = (NestedScrollView) targetView;
            View containerView = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            if (containerView != null) {
                int contentHeight = containerView.getBottom();
                int viewHeight = nestedScrollView.getHeight();
                int scrollHeight = nestedScrollView.getScrollY();
                int distance = contentHeight - (scrollHeight + viewHeight);
                if (distance == 0) {
                    return true;
                }
            }
        }

        // Any other scrollable type never reports bottom, so load-more can start only if the
        // footer is already in a non-NONE state.
        return false;
    }

    /**
     * During ACTION_POINTER_UP the lifting pointer is still in the event, so its index and id can
     * be read.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new active pointer.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
        // Rechecks the id; if it is missing, getPointerIndex has cleared it and the drag stops
        // following any pointer.
        final int index = getPointerIndex(ev, activePointerId);
        if (activePointerId == -1) {
            return;
        }
        lastTouchY = MotionEventCompat.getY(ev, index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        // Same gating as onInterceptTouchEvent, evaluated again for every event.
        boolean handleRefresh = pullRefreshEnabled ? isChildScrollToTop() : false;

        if (!handleRefresh && headerContainer.getCurrentState() != RefreshState.NONE) {
            handleRefresh = true;
        }

        boolean handleLoad = loadMoreEnabled ? isChildScrollToBottom() : false;
        if (!handleLoad && footerView.getCurrentState() != LoadMoreState.NONE) {
            handleLoad = true;
        }

        if (!handleRefresh && !handleLoad) {
            return false;
        }

        // Refresh takes precedence: when it applies, the load-more branch never runs for this
        // event.
        if (handleRefresh) {
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release without a tracked pointer is not consumed; only UP is logged.
                    if (activePointerId == -1) {
                        if (action == MotionEvent.ACTION_UP) {
                            UniApi.getLogger().e("TBSwipeRefreshLayout",
                                    "Got ACTION_UP event but don't have an active pointer id.");
                        }
                        return false;
                    }

                    isBeingDragged = false;

                    // Past the threshold the header animates to its refresh position and onRefresh
                    // fires at the end; otherwise it returns to rest with no listener, so the
                    // end-of-animation snap does not run.
                    if (headerContainer.getCurrentState() == RefreshState.RELEASE_TO_REFRESH) {
                        setRefreshingInternal(true, true /* notify */);
                    } else {
                        refreshing = false;
                        headerContainer.changeToState(RefreshState.NONE);
                        animateToStartPosition(mCurrentTargetOffsetTop, null);
                    }
                    // Clears all multi-pointer bookkeeping so the next gesture starts in
                    // single-pointer mode.
                    activePointerId = -1;
                    hasSecondaryPointer = false;
                    dragOffsetStart = 0;
                    secondaryDragStart = 0;
                    return false;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    int pointerIndex = MotionEventCompat.getActionIndex(ev);
                    if (pointerIndex < 0) {
                        //invalid;
                        return false;
                    }
                    // The new finger becomes the driving pointer, and its current Y is the base
                    // for further deltas.
                    lastTouchY = MotionEventCompat.getY(ev, pointerIndex);
                    activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                    hasSecondaryPointer = true;
                }
                break;

                case MotionEventCompat.ACTION_POINTER_UP:
                    onSecondaryPointerUp(ev);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (activePointerId == -1) {
                        // Adopts the pointer of this event if none is tracked, so a move can start
                        // a drag without a recorded down.
                        activePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
                        lastTouchY = ev.getY();
                        pointerIdAtDown = activePointerId;
                    }

                    final int y;
                    try {
                        // If reading the pointer's Y throws IllegalArgumentException, as for an
                        // index not in the event, the event is consumed with no movement.
                        y = (int) MotionEventCompat.getY(ev, getPointerIndex(ev, activePointerId));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        return true;
                    }
                    int totalDragDistance;
                    if (hasSecondaryPointer) {
                        // While the same pointer drives, the total is the saved base plus its
                        // travel since lastTouchY. Example: one finger pulled 120, a second lands
                        // at 400 and takes over; its first move keeps 120 and rebases, then moving
                        // to 450 gives 170.
                        if (pointerIdAtDown == activePointerId) {
                            totalDragDistance = (int) (dragOffsetStart + ((y - lastTouchY)));
                            int dragDistence = (int) ((y - lastTouchY) + (secondaryDragStart));
                            dragOffsetEnd = totalDragDistance;
                            secondaryDragEnd = dragDistence;
                        } else {
                            // First move after a pointer switch: continue from the last total and
                            // make this pointer the base owner.
                            totalDragDistance = (int) ((y - lastTouchY) + (dragOffsetEnd));
                            pointerIdAtDown = activePointerId;
                            dragOffsetStart = dragOffsetEnd;
                            secondaryDragStart = secondaryDragEnd;
                        }
                    } else {
                        // single pointer: distance from the initial touch-down point
                        totalDragDistance = y - initialDownY;
                        // Both stored totals take the single-finger value so a second finger can
                        // continue from it.
                        dragOffsetStart = totalDragDistance;
                        dragOffsetEnd = totalDragDistance;
                        secondaryDragStart = y;
                        secondaryDragEnd = y;
                    }

                    if (isBeingDragged) {
                        // Damping: with screen 2000, drag 500 and rate 0.8, 400 becomes 400 * 2000
                        // / 2400 / 1.1 = 303, shrinking faster the farther the pull goes.
                        int originalDragPercent = (int) (totalDragDistance * dragRate);
                        int boundedDragPercent = (int) (originalDragPercent * (float) ((float) RefreshViewUnitUtils.getScreenHeight(getContext()) / (RefreshViewUnitUtils.getScreenHeight(getContext()) + originalDragPercent) / 1.1));
                        int targetY = Math.min(RefreshViewUnitUtils.getScreenHeight(getContext()), boundedDragPercent);
                        float currentDragPercent = targetY * 1.0f / (distanceToRefresh);
                        // An upward drag gives a negative value and the event is not consumed.
                        if (currentDragPercent < 0) {
                            return false;
                        }
                        float progress = Math.min(1.0f, Math.abs(currentDragPercent));

                        // With distanceToRefresh 300, a target of 303 yields RELEASE_TO_REFRESH
                        // and progress capped at 1.
                        RefreshState state = targetY < distanceToRefresh ? RefreshState.PULL_TO_REFRESH : RefreshState.RELEASE_TO_REFRESH;
                        if (state == RefreshState.PULL_TO_REFRESH) {
                            headerContainer.changeToState(RefreshState.PULL_TO_REFRESH);
                        } else {
                            if (zenvelixFloorEnabled) {
                                headerContainer.changeToState(RefreshState.RELEASE_TO_REFRESH);
                            } else {
                                headerContainer.changeToState(RefreshState.RELEASE_TO_REFRESH);
                            }
                        }
                        headerContainer.setProgress(progress);

                        // Converts the wanted pull distance into a delta: currently at 250 and
                        // wanting 303 moves the header by 53.
                        updateHeaderPosition(targetY - (mCurrentTargetOffsetTop - mOriginalOffsetTop));
                    }
                    break;
                }
            }
            // In the refresh path every event not returned earlier is consumed.
            return true;
        }

        if (handleLoad) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Records the pointer at index 0 as active for the push.
                    activePointerId = MotionEventCompat.getPointerId(ev, 0);
                    isBeingDragged = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);

                    if (pointerIndex < 0) {
                        UniApi.getLogger().e("TBSwipeRefreshLayout",
                                "Got ACTION_MOVE event but have an invalid active pointer id.");
                        return false;
                    }

                    final float y = MotionEventCompat.getY(ev, pointerIndex);
                    // Positive when the finger has moved up from dragStartY.
                    final float distance = dragStartY - y;
                    final float scrollDistance = distance * dragRate;

                    if (isBeingDragged) {
                        // Push is capped at maxPushDistance before the footer is moved.
                        pushOffset = Math.min((int) scrollDistance, maxPushDistance);
                        updateFooterPosition();
                        int currentPushDistance = pushOffset;
                        if (onPushLoadMoreListener != null) {
                            // States change only with a listener present; with a 150 px footer a
                            // push of 160 reads RELEASE_TO_LOAD.
                            if (currentPushDistance >= mFooterViewHeight) {
                                footerView.changeToState(LoadMoreState.RELEASE_TO_LOAD);
                            } else {
                                footerView.changeToState(LoadMoreState.PUSH_TO_LOAD);
                            }
                        }

                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    final int pointerIndex;
                    if (activePointerId == -1) {
                        if (action == MotionEvent.ACTION_UP) {
                            UniApi.getLogger().e("TBSwipeRefreshLayout",
                                    "Got ACTION_UP event but don't have an active pointer id.");
                        }
                        return false;
                    }
                    pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                    if (pointerIndex < 0) {
                        return false;
                    }
                    final float finalY = MotionEventCompat.getY(ev, pointerIndex);
                    final float finalDistance = dragStartY - finalY;
                    // The final push is capped the same way as during the move.
                    final float finalScrollDistance = Math.min(finalDistance * dragRate, maxPushDistance);
                    isBeingDragged = false;
                    activePointerId = -1;

                    // Short pushes, or no listener, slide back to 0; otherwise the footer settles
                    // at its height. With a 150 px footer, a 180 push animates 180 to 150 and then
                    // starts loading.
                    if (finalScrollDistance < mFooterViewHeight
                            || onPushLoadMoreListener == null) {
                        pushOffset = 0;
                    } else {
                        pushOffset = mFooterViewHeight;
                    }
                    animateLoadMoreOffset((int) finalScrollDistance, pushOffset);
                    return false;
                }

                case MotionEvent.ACTION_POINTER_DOWN:
                    // The newest pointer becomes active; distances are still measured from the
                    // original dragStartY.
                    activePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
                    break;

                case MotionEventCompat.ACTION_POINTER_UP:
                    onSecondaryPointerUp(ev);
                    break;
            }
        }
        return true;
    }

    /**
     * Set the listener to be notified when a refresh is triggered via the swipe
     * gesture.
     */
    public void setOnPullRefreshListener(TBSwipeRefreshLayout.OnPullRefreshListener onPullRefreshListener) {
        // Stored here and forwarded to the current header; setHeaderView forwards it to any
        // replacement.
        this.onPullRefreshListener = onPullRefreshListener;
        if (headerContainer != null) {
            headerContainer.setPullRefreshListener(onPullRefreshListener);
        }
    }

    /**
     * Set the listener for pulling to the second floor.
     */
    public void setOnPullToZenvelixListener(HomeTBSwipeRefreshLayout.OnPullToZenvelixFloorListener listener) {
        this.onPullToZenvelixFloorListener = listener;
    }

    /**
     * Set the listener to be notified when load more is triggered via the push
     * gesture.
     */
    public void setOnPushLoadMoreListener(TBSwipeRefreshLayout.OnPushLoadMoreListener onPushLoadMoreListener) {
        // Stored and forwarded to the current footer; setFooterView forwards it to any
        // replacement.
        this.onPushLoadMoreListener = onPushLoadMoreListener;
        if (footerView != null) {
            footerView.setPushLoadMoreListener(onPushLoadMoreListener);
        }
    }

    /**
     * Set the view shown above the header and the extra offset added to its bottom.
     */
    public void setRefreshMaskView(View maskView, int maskOffset) {
        // Takes effect at the next layout and the next header move.
        this.refreshMaskView = maskView;
        this.refreshMaskOffset = maskOffset;
    }

    /**
     * 设置下拉刷新的头拉动效果View
     */
    public void setHeaderView(TBHeaderBaseContainer headerView) {
        // Null is ignored. The new header takes the old one's child index; if the old one was not
        // a child, index -1 appends it.
        if (headerView != null) {
            int index = indexOfChild(this.headerContainer);
            if (this.headerContainer != null && index != -1) {
                removeView(headerContainer);
            }
            headerContainer = headerView;
            headerView.setPullRefreshListener(this.onPullRefreshListener);
            // These params do not size the header: onMeasure always measures it a screen height
            // tall, and the resting offset from the first measure is kept.
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, mHeaderViewHeight);
            addView(headerContainer, index, params);
        }
    }

    /**
     * 设置上拉加载更多的尾部拉动效果View
     */
    public void setFooterView(TBBaseLoadMoreFooter footerView) {
        if (footerView != null) {
            // Mirrors setHeaderView: same child index, null ignored, listener forwarded.
            int index = indexOfChild(this.footerView);
            if (this.footerView != null && index != -1) {
                removeView(this.footerView);
            }
            this.footerView = footerView;
            footerView.setPushLoadMoreListener(onPushLoadMoreListener);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, mFooterViewHeight);
            addView(this.footerView, index, params);
        }
    }

    public void setHeaderViewHeight(int height) {
        // Input is in dp; below mRefreshOffset it is rejected. At density 3, 120 dp is 360 px and
        // raises distanceToRefresh from 300 to 360; it never lowers it.
        int heightPixels = RefreshViewUnitUtils.dip2px(getContext(), height);
        if (heightPixels < mRefreshOffset) {
            UniApi.getLogger().d("TBSwipeRefreshLayout", "HeaderView height cannot be smaller than refresh offset.");
            return;
        }
        mHeaderViewHeight = heightPixels;
        if (distanceToRefresh < heightPixels) {
            distanceToRefresh = heightPixels;
        }

    }

    public void setFooterViewHeight(int height) {
        // Input is in dp; raises maxPushDistance when needed so the push cap is never below the
        // footer height.
        int heightPixels = RefreshViewUnitUtils.dip2px(getContext(), height);
        if (heightPixels > maxPushDistance) {
            maxPushDistance = heightPixels;
        }
        mFooterViewHeight = heightPixels;
    }

    public int getHeaderViewHeight() {
        return mHeaderViewHeight;
    }

    public int getFooterViewHeight() {
        return mFooterViewHeight;
    }

    public TBHeaderBaseContainer getRefreshHeader() {
        return headerContainer;
    }

    public TBBaseLoadMoreFooter getLoadMoreFooter() {
        return footerView;
    }

    /**
     * Set the up refresh offset
     */
    public void setRefreshOffset(int offset) {
        // Input is in dp and may not exceed the header height; the resting offset fixed at first
        // measure does not change.
        int uperPixels = RefreshViewUnitUtils.dip2px(getContext(), offset);
        if (mHeaderViewHeight < uperPixels) {
            UniApi.getLogger().e("TBSwipeRefreshLayout", "Refresh offset cannot be larger than header view height.");
            return;
        }
        mRefreshOffset = uperPixels;
    }

    public void setMaxPushDistance(int distance) {
        // Input is in dp; values below the footer height are rejected so load-more stays
        // reachable.
        int uperPixels = RefreshViewUnitUtils.dip2px(getContext(), distance);
        if (uperPixels < mFooterViewHeight) {
            UniApi.getLogger().e("TBSwipeRefreshLayout", "Max push distance must be larger than footer view height!");
            return;
        }
        maxPushDistance = uperPixels;
    }

    public void setAutoRefreshingDuration(long duration) {
        if (duration > 0) {
            autoRefreshingDuration = duration;
        }
    }

    public void setRefreshing(boolean refreshing) {
        // Only a switch to true takes this path: the header jumps at once to mHeaderViewHeight
        // below rest, autoRefreshing is cleared so onRefresh is not called, and the state becomes
        // REFRESHING when the delayed end handler runs.
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            int endTarget = mHeaderViewHeight + mOriginalOffsetTop;
            updateHeaderPosition(endTarget - mCurrentTargetOffsetTop);
            autoRefreshing = false;
            animateOffsetToCorrectPosition(refreshAnimatorListener);
        } else {
            // All other requests, including false and repeated true, go through
            // setRefreshingInternal without notifying.
            setRefreshingInternal(refreshing, false /* notify */);
        }
    }

    /**
     * @return Whether the layout is actively showing refresh progress.
     */
    public boolean isRefreshing() {
        // Reads the header state, so it is true while pulling or releasing as well, not only
        // during a refresh.
        return getRefreshHeader().getCurrentState() != RefreshState.NONE;
    }

    /**
     * The animator runs from 0 to 0 and moves nothing; it only delays the listener's end callback
     * by the platform's medium animation time.
     */
    private void animateOffsetToCorrectPosition(AnimatorListener listener) {
        headerContainer.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, 0);
        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Runs even if already refreshing; the argument decides whether onRefresh fires when the
     * header reaches its refresh position.
     */
    public void setAutoRefreshing(boolean autoRefreshing) {
        this.autoRefreshing = autoRefreshing;
        ensureTargetView();
        this.refreshing = true;
        headerContainer.changeToState(RefreshState.REFRESHING);
        animateToRefreshPosition(mCurrentTargetOffsetTop, new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs the shared end handler first, then schedules the refresh to end after
                // autoRefreshingDuration, 2000 ms by default.
                refreshAnimatorListener.onAnimationEnd(animation);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                    }
                }, autoRefreshingDuration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Scales a size given for a 750px wide design to the screen width.
     */
    static int px2adpterPx(Context context, int i) {
        // Scales a size from a 750-wide design: 234 on a 1080 px wide screen gives 336.96, rounded
        // to 337.
        float size = ScreenUtils.getScreenWidth(context) * (Float.parseFloat("" + i) / 750);
        return (int) roundPx("", size);
    }

    private static float roundPx(String mode, float value) {
        // An empty mode means "0", and an unparsable mode keeps type 0, so both round to the
        // nearest integer.
        String roundMode = TextUtils.isEmpty(mode) ? "0" : mode;
        int type = 0;
        try {
            type = Integer.valueOf(roundMode);
        } catch (NumberFormatException e) {
            // keeps the default rounding mode
        }
        // Modes: 0 rounds, 1 keeps the value, 2 truncates, 3 truncates after adding 1, 4 truncates
        // and adds 0.5; any other number returns 0.
        switch (type) {
            case 0:
                return Math.round(value);
            case 1:
                return value;
            case 2:
                return (int) value;
            case 3:
                return (int) (value + 1.0f);
            case 4:
                return (int) value + 0.5f;
            default:
                return 0.0f;
        }
    }

}

/*
 * Hosts one scrollable content view together with a pull-down header and a push-up footer, and
 * turns vertical drags into header and footer offsets, state changes and listener calls.
 * onInterceptTouchEvent claims a gesture only when the content rests at its top or bottom edge and
 * the finger has moved past the touch slop. onTouchEvent then maps the drag through a damping
 * curve into header states (pull, release to refresh, second floor, Zenvelix floor) or footer
 * states, and on release picks an animation by that state. Touch handling, animators and onLayout
 * share mCurrentTargetOffsetTop, mOriginalOffsetTop and pushDistance, so a relayout redraws
 * children where the gesture or animation left them. Most methods first ask InstrumentAPI whether
 * the $surgeonFlag handler takes the call under a key and, if so, hand the call to it instead of
 * running their own body.
 */
package com.taobao.trip.ultronbusiness.orderdetail.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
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

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.tbrefreshview.RefreshViewUnitUtils;
import com.zenvelix.commonui.tbrefreshview.TBBaseLoadMoreFooter;
import com.zenvelix.commonui.tbrefreshview.TBHeaderBaseContainer;
import com.zenvelix.commonui.tbrefreshview.TBHeaderContainer;
import com.zenvelix.commonui.tbrefreshview.TBLoadMoreFooterView;
import com.zenvelix.commonui.tbrefreshview.TBSwipeRefreshLayout;
import com.zenvelix.fast.R;

import app.util.IntAppendLogger;
import app.util.RelativeRuleLayout;
import app.util.StringBuilderFactory2;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

/**
 * 支持RecyclerView、ListView、ScrollView等视图内层滑动，及下拉刷新、上拉加载更多、二楼和飞猪小屋的布局。
 * 内部主要用在处理手势，以及刷新加载时的动画处理，本身不具备内层滑动的能力。
 * 内层控件滑动到顶部／底部的判断见{@link #isChildScrollToTop()}和{@link #isChildScrollToBottom()}。
 * 通过{@link TBSwipeRefreshLayout.OnPullRefreshListener}和{@link TBSwipeRefreshLayout.OnPushLoadMoreListener}回调事件，处理刷新和更多的逻辑
 * <p>
 * 触发刷新或加载更多可以使用{@link #setRefreshing(boolean)}和{@link #setLoadMore(boolean)}触发
 */
@SuppressLint("ClickableViewAccessibility")
public class HomeTBSwipeRefreshLayout extends ViewGroup {
    /**
     * Static handler read at the start of nearly every method; whenever InstrumentAPI.support
     * accepts it for that method's key, the method returns through surgeon$dispatch instead of
     * running the code below.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Tag passed to every UniApi logger call in this class.
     */
    private static final String LOG_TAG = "TBSwipeRefreshLayout";

    /**
     * Styleable indices used by the constructor: 0 pull refresh, 1 push load, 2 second floor, 3
     * header height, 4 footer height. The order here must match the getBoolean and getDimension
     * indices there.
     */
    private static final int[] swipeRefreshAttrs = {R.attr.uik_swipeRefreshPullRefresh, R.attr.uik_swipeRefreshPushLoad, R.attr.uik_swipeRefreshSecondFloor, R.attr.uik_swipeRefreshHeaderHeight, R.attr.uik_swipeRefreshFooterHeight};


    /**
     * 二楼和一楼的最小间距，单位px
     */
    private static int minSecondFloorGap;

    /**
     * 进入飞猪小屋理论滑动位移
     */
    private int autoZenvelixFloorDistance;
    /**
     * Shared by every header and footer animator here; the constructor builds it with factor 2, so
     * motion slows more sharply near the end than with the default factor.
     */
    private DecelerateInterpolator decelerateInterpolator;
    /**
     * 是否下拉刷新
     */
    private boolean pullRefreshEnabled;
    /**
     * 是否上拉加载更多
     */
    private boolean loadMoreEnabled;

    /**
     * 下拉刷新的头部控件，可以自定义
     */
    TBHeaderBaseContainer refreshHeader;

    /**
     * 上拉加载更多的底部控件，可以自定义
     */
    private TBBaseLoadMoreFooter loadMoreFooter;

    /**
     * 上拉距离最大值
     */
    private int maxPushDistance;

    /**
     * True from the moment a refresh is requested until it is cancelled. refreshEndListener reads
     * it at animation end to choose between entering REFRESHING and snapping back to the resting
     * top; the delayed Zenvelix jump also clears it.
     */
    boolean refreshing;
    /**
     * Comes from the notify argument of setRefreshingInternal or from setAutoRefreshing. When
     * true, refreshEndListener calls onRefresh once the header reaches the refresh position;
     * setRefreshing(true) clears it, so a refresh started there does not call back.
     */
    private boolean autoRefreshing;
    /**
     * Set when the footer animation ends at a positive offset with a listener present, cleared
     * otherwise. setLoadMore(false) only collapses the footer while this is true.
     */
    private boolean loadingMore;
    /**
     * Becomes true only after the finger travels more than mTouchSlop away from the edge the
     * content rests on. onTouchEvent ignores MOVE offsets until then; DOWN, UP and CANCEL reset
     * it.
     */
    private boolean isDragging;

    /**
     * 刷新控件的高度
     */
    protected int mHeaderViewHeight;

    /**
     * Set to the screen width at construction and used as the exact width spec and right edge of
     * both the header and the mask view.
     */
    protected int mHeaderViewWidth;

    /**
     * 底部加载更多控件的高度，作为触发加载更多的依据
     */
    protected int mFooterViewHeight;

    /**
     * Screen width from the constructor; used as the footer's exact width spec in onMeasure and
     * its right edge in onLayout.
     */
    protected int mFooterViewWidth;

    /**
     * Extra px of header kept above its measured height. Starts at 0 and setRefreshOffset keeps it
     * at most mHeaderViewHeight; it raises mOriginalOffsetTop, shortens the refresh target in
     * animateToRefreshPosition when targetOffsetEnabled is true, and trims the content's bottom
     * edge in onLayout.
     */
    protected int mRefreshOffset;


    /**
     * 自动刷新持续时间
     */
    private long autoRefreshDuration = 2000;

    /**
     * Read from attribute index 2 and forced off in the constructor when pull refresh is off.
     * While false, onLayout hides the header's second-floor view and a drag never reaches
     * PREPARE_TO_SECOND_FLOOR.
     */
    private boolean secondFloorEnabled;
    /**
     * 是否开启飞猪小屋
     */
    private boolean zenvelixFloorEnabled;
    /**
     * 一楼进入二楼的触发距离，至少比刷新距离大{@link #minSecondFloorGap}
     */
    private int distanceToSecondFloor = -1;


    /**
     * Scaled touch slop in px from ViewConfiguration; a drag must travel strictly more than this
     * before isDragging turns true.
     */
    protected int mTouchSlop;

    /**
     * The content view: the first child that is neither header nor footer, looked up lazily by
     * ensureTargetView and kept once found.
     */
    private View targetView;


    /**
     * Receives onRefresh and every pull distance from dispatchPullDistance; it is also passed to
     * the current header by setOnPullRefreshListener and to a replacement header by setHeaderView.
     */
    private TBSwipeRefreshLayout.OnPullRefreshListener pullRefreshListener;
    /**
     * Receives onLoadMore and onPushDistance. Footer states move past NONE during a drag only
     * while it is non-null, and without it a release always returns the footer to 0.
     */
    private TBSwipeRefreshLayout.OnPushLoadMoreListener pushLoadMoreListener;
    /**
     * 触发飞猪小屋的距离，从一楼触发
     */
    private int triggerZenvelixFloorDistance = -1;


    /**
     * 下拉刷新触发的下拉距离
     */
    private int distanceToRefresh = -1;

    /**
     * Y of the active pointer at ACTION_DOWN, recorded in onInterceptTouchEvent; both the slop
     * test and the footer push distance are measured from it.
     */
    private float initialDownY;
    /**
     * px2adpterPx(234) plus px2adpterPx(2), fixed in the constructor. onLayout shifts the mask
     * down by it, and animateToHidden parks the header top this far above the view.
     */
    private int zenvelixFloorOffset;
    /**
     * Extra offset given with the mask view; onLayout extends the mask's bottom by it, and
     * animateToHidden raises its target by the same amount.
     */
    private int refreshMaskOffset = 0;
    /**
     * Screen height taken once in the constructor; used for the Zenvelix floor and mask positions.
     */
    private final int screenHeight;

    /**
     * Guards onMeasure so the resting offset comes from the header's first measurement only; later
     * measures keep that value even after setRefreshOffset changes mRefreshOffset.
     */
    private boolean originalOffsetInitialized;
    /**
     * Header top at rest: minus the header's measured height plus mRefreshOffset, so the header
     * sits just above the view. The header is measured one screen tall, so with a screen of 2000
     * px and offset 0 this is -2000.
     */
    protected int mOriginalOffsetTop;

    /**
     * Header's current top, re-read from refreshHeader.getTop() after every move. onLayout places
     * children from it, and its difference from mOriginalOffsetTop is the pull distance reported
     * to listeners.
     */
    protected int mCurrentTargetOffsetTop;

    /**
     * Raw Y at ACTION_DOWN as an int; the single-finger drag offset in onTouchEvent is the current
     * y minus this.
     */
    private int downY;

    /**
     * 偏移刷新条目。
     */
    private int accumulatedOffset;
    /**
     * 真实的偏移量
     */
    private int totalOffset;

    /**
     * When true, onLayout puts the content right below the header's bottom so it moves down with
     * the pull; when false the content's top stays at the top padding.
     */
    private boolean targetScrollWithLayout = true;

    /**
     * Decides whether this layout takes the gesture from the content. The top edge applies when
     * pull refresh is on and the content cannot scroll up, or when the header is in any state but
     * NONE, except during the second floor; the bottom edge applies the same way with the footer.
     * With neither edge the event passes through. Otherwise DOWN records the start, MOVE sets
     * isDragging past the slop, and the result is isDragging.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this, event});
        }
        // The edge checks below read targetView, so the content view has to be resolved before any
        // event is examined.
        ensureTargetView();
        boolean intercepted = false;

        final int action = MotionEventCompat.getActionMasked(event);
        // By operator precedence this is (pullRefreshEnabled && at top) || header not in NONE, so
        // a header already showing keeps receiving events even when pull refresh is off or the
        // content has scrolled.
        final boolean top = pullRefreshEnabled && isChildScrollToTop() || (refreshHeader.getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE);
        boolean topIntercepted = top;
        // While the second floor is opening or open, the top path is switched off so downward
        // drags are left to the content.
        if (refreshHeader.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START ||
                refreshHeader.getCurrentState()== TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END){
            topIntercepted = false;
        }
        final boolean bottom = loadMoreEnabled && isChildScrollToBottom() || (loadMoreFooter.getCurrentState() != TBBaseLoadMoreFooter.LoadMoreState.NONE);
        boolean bottomIntercepted = bottom;
        if (!topIntercepted && !bottomIntercepted) {
            intercepted = false;
        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // downY is set on every DOWN that reaches here, before the pointer check,
                    // because onTouchEvent measures single-finger offsets from it.
                    downY = (int) event.getY();
                    final int index = MotionEventCompat.getActionIndex(event);
                    // The touching pointer is adopted only when no pointer id is held;
                    // lastPointerId follows it so onTouchEvent sees no finger switch at the start
                    // of the drag.
                    if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                        activePointerId = MotionEventCompat.getPointerId(event, index);
                        lastMotionY = event.getY();
                        lastPointerId = activePointerId;
                    }
                    isDragging = false;
                    final float pointerY = getPointerY(event, activePointerId);
                    // -1 means the active id is not present in this event, and the gesture is left
                    // to the content.
                    if (pointerY == -1) {
                        return false;
                    }
                    initialDownY = pointerY;
                    // A new touch while refreshing or loading ends those states first:
                    // setRefreshing(false) closes the header and setLoadMore(false) collapses the
                    // footer through their usual animations.
                    if (refreshHeader.getCurrentState() == TBHeaderBaseContainer.RefreshState.REFRESHING) {
                        setRefreshing(false);
                    }
                    if(this.loadMoreFooter.getCurrentState() == TBBaseLoadMoreFooter.LoadMoreState.LOADING){
                        setLoadMore(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                        final float yPos = getPointerY(event, activePointerId);
                        if (yPos == -1) {
                            return false;
                        }
                        float yInit = initialDownY;
                        // The slop direction depends on the edge: upward travel at the bottom,
                        // downward travel at the top. isChildScrollToBottom returns false when the
                        // content is at its top, so the top branch handles that case. Example:
                        // slop 24, down at 500, now at 530 while at the top: 530 - 500 = 30 > 24
                        // starts a drag.
                        if (isChildScrollToBottom()) {
                            if ((yInit - yPos) > mTouchSlop && !isDragging) {
                                isDragging = true;
                            }
                        } else if (isChildScrollToTop()) {
                            if ((yPos - yInit) > mTouchSlop && !isDragging) {
                                isDragging = true;
                            }
                        }
                    } else {
                        // A MOVE with no active pointer cannot be measured, so it is logged and
                        // not intercepted.
                        UniApi.c().e(LOG_TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                        return false;
                    }
                    break;
                case MotionEventCompat.ACTION_POINTER_UP:
                    onSecondaryPointerUp(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ending the gesture clears the pointer so the next DOWN adopts a fresh one.
                    isDragging = false;
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                default:
                    break;
            }
            // The event is claimed only once dragging has started; before that the content keeps
            // scrolling on its own.
            intercepted = isDragging;
        }
        return intercepted;
    }

    /**
     * 设置第二个手指离开触摸屏时的事件，相当于重新赋值一个事件作为触摸事件
     *
     * @param ev 触摸事件
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, ev});
            return;
        }
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        // When the lifted finger was the active one, the other of the first two pointers takes
        // over: index 1 if index 0 left, otherwise index 0. Example: pointers at indexes 0 and 1,
        // index 0 lifts, so pointer 1 becomes active and its Y becomes lastMotionY.
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionY = MotionEventCompat.getY(ev, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
        // getPointerIndex clears activePointerId when the id is missing from the event, and the
        // check below catches that before any Y is read.
        int activePointerIndex = getPointerIndex(ev, activePointerId);
        if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
            return;
        }
        lastMotionY = MotionEventCompat.getY(ev, activePointerIndex);
    }

    /**
     * 当前活动触点ID
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * 获取某个触摸ID作为触点的y轴坐标
     *
     * @param event 未知触摸ID的触摸事件
     * @param pointerId    指定触摸ID
     */
    private float getPointerY(MotionEvent event, int pointerId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Float) surgeon.surgeon$dispatch("8", new Object[]{this, event, pointerId});
        }
        // A pointer id not present in the event yields -1 instead of a coordinate; callers treat
        // -1 as a reason to stop handling the event.
        final int pointerIndex = MotionEventCompat.findPointerIndex(event, pointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(event, pointerIndex);
    }

    /**
     * 获取某个指定指针ID触摸事件下，触点机手指索引
     *
     * @param ev        当前触摸事件
     * @param pointerId 触摸ID
     * @return 当前触点的手指索引
     */
    private int getPointerIndex(MotionEvent ev, int pointerId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "67")) {
            return (Integer) surgeon.surgeon$dispatch("67", new Object[]{this, ev, pointerId});
        }
        // A missing id also invalidates activePointerId as a side effect, so callers must re-check
        // it; the -1 index itself is still returned.
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (pointerIndex == -1) {
            activePointerId = MotionEvent.INVALID_POINTER_ID;
        }
        return pointerIndex;
    }

    /**
     * 上拉加载更多的偏移量
     */
    private int pushDistance = 0;

    /**
     * 上次触点的y坐标
     */
    private float lastMotionY;

    /**
     * Default share of finger travel applied to the header or footer; 0.8 turns a 100 px drag into
     * 80 px before the header's extra damping.
     */
    private static final float DRAG_RATE = .8f;
    /**
     * Current rate; setDragRate only accepts values strictly between 0 and 1.
     */
    private float dragRate = DRAG_RATE;
    /**
     * 飞猪小屋动画时间
     */
    long zenvelixFloorAnimationDuration = 2000;

    /**
     * 跳转前飞猪小屋展示的时间
     */
    long zenvelixFloorShowDurationBeforeJump = 1500;


    /**
     * When true, the refresh position is lowered by mRefreshOffset less in
     * animateToRefreshPosition; when false, onLayout raises the content's top by mRefreshOffset
     * instead.
     */
    private boolean targetOffsetEnabled = true;
    /**
     * Starting value of lastPointerId; the same -1 as MotionEvent.INVALID_POINTER_ID.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * 是否有第二个手指按下
     */
    private boolean secondaryPointerDown = false;
    /**
     * 按下第二个手指时，实际位置的偏移量
     */
    private int pendingRawY = 0;
    /**
     * 按下第二个手指时的偏移量
     */
    private int pendingRawOffset = 0;
    /**
     * 上次的触点ID
     */
    private int lastPointerId = INVALID_POINTER;


    /**
     * Animates the header top from the given value to the refresh resting top over 500 ms. The
     * target is mHeaderViewHeight - |mOriginalOffsetTop| - mRefreshOffset (without the offset when
     * targetOffsetEnabled is false). Example: header height 300, resting top -2000, offset 0 gives
     * -1700, so 300 px of the header show.
     */
    private void animateToRefreshPosition(int from, Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, from, listener});
            return;
        }
        // mFrom is shared by all header animators; the most recently started one overwrites it.
        mFrom = from;
        int toOffset;
        if (targetOffsetEnabled) {
            toOffset = mHeaderViewHeight - Math.abs(mOriginalOffsetTop) - mRefreshOffset;
        } else {
            toOffset = mHeaderViewHeight - Math.abs(mOriginalOffsetTop);
        }
        ValueAnimator animator = ValueAnimator.ofInt(mFrom, toOffset);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, valueAnimator});
                    return;
                }
                // The animated value is an absolute top; subtracting the header's current top
                // turns it into the relative step that updateHeaderPosition applies to header,
                // mask and content alike.
                int to = (int) valueAnimator.getAnimatedValue();
                int offset = to - refreshHeader.getTop();
                updateHeaderPosition(offset);
            }
        });
        animator.setDuration(500);
        animator.setInterpolator(decelerateInterpolator);
        animator.start();

    }

    /**
     * Moves the header from the given top back to mOriginalOffsetTop over the given duration,
     * reporting progress to the header on every frame.
     */
    final void animateToOriginalOffset(int from, int duration, Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, from, duration, listener});
            return;
        }
        mFrom = from;

        ValueAnimator animator = ValueAnimator.ofInt(mFrom, mOriginalOffsetTop);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                int to = (int) animation.getAnimatedValue();
                // Progress runs from 0 at the start to 1 at the resting top. Example: from -1700
                // back to -2000, at -1850 it is (-150) / (-300) = 0.5.
                float progress = (to - mFrom) / ((mOriginalOffsetTop - mFrom) * 1f);
                refreshHeader.setProgress(progress);
                int offset = to - refreshHeader.getTop();
                updateHeaderPosition(offset);
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * 同步效果，根据当前偏移量计算进度动画，回到原始位置
     */
    final void animateBackToOriginal(int from, Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, from, listener});
            return;
        }
        // A fixed 300 ms, shorter than the 500 ms used to open or park the header.
        animateToOriginalOffset(from, 300, listener);
    }

    /**
     * 动画让加载更多控件，和当前已有距离进行偏移
     *
     * @param from 起始距离
     * @param to   终点距离
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateFooterOffset(int from, final int to) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, from, to});
            return;
        }
        // A 150 ms tween that writes pushDistance every frame; onLayout also subtracts
        // pushDistance, so footer and content follow the same value.
        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, valueAnimator});
                    return;
                }
                pushDistance = (int) valueAnimator.getAnimatedValue();
                updateFooterPosition();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationEnd(Animator animator) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, animator});
                    return;
                }
                // Ending at a positive offset with a listener starts a load: the flag, the LOADING
                // state and onLoadMore happen in that order. Ending at 0, or with no listener,
                // clears loading and returns the footer to NONE, which is how setLoadMore(false)
                // finishes.
                if (to > 0 && pushLoadMoreListener != null) {
                    loadingMore = true;
                    loadMoreFooter.changeToState(TBBaseLoadMoreFooter.LoadMoreState.LOADING);
                    pushLoadMoreListener.onLoadMore();
                } else {
                    loadingMore = false;
                    loadMoreFooter.changeToState(TBBaseLoadMoreFooter.LoadMoreState.NONE);
                }
            }
        });
        animator.setInterpolator(decelerateInterpolator);
        animator.start();

    }

    /**
     * 刷新遮罩视图
     */
    private View refreshMaskView;

    public HomeTBSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public HomeTBSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shared end handler for refresh open and close animations. If still refreshing, it calls
     * onRefresh only for a notifying refresh and enters REFRESHING; otherwise it moves the header
     * onto the resting top. Both paths then re-read the header top and report the pull distance.
     */
    private Animator.AnimatorListener refreshEndListener = new Animator.AnimatorListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onAnimationStart(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, animator});
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, animator});
                return;
            }
            if (refreshing) {
                if (autoRefreshing) {
                    if (pullRefreshListener != null) {
                        pullRefreshListener.onRefresh();
                    }
                }
                refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
            } else {
                // Any gap left between the current and resting top is closed in one step so the
                // header ends exactly at mOriginalOffsetTop.
                updateHeaderPosition(mOriginalOffsetTop - mCurrentTargetOffsetTop);
            }
            mCurrentTargetOffsetTop = refreshHeader.getTop();
            dispatchPullDistance();

        }

        @Override
        public void onAnimationCancel(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, animator});
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, animator});
            }
        }
    };

    /**
     * Picks the first child that is neither the header nor the footer. With no such child,
     * targetView stays null and onMeasure and onLayout return early.
     */
    private void ensureTargetView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(refreshHeader) && !child.equals(loadMoreFooter)) {
                    targetView = child;
                    break;
                }
            }
        }
    }

    /**
     * Measures the content to fill the area inside the padding, the header at mHeaderViewWidth by
     * a full screen height, and the footer at mFooterViewWidth by maxPushDistance. On the first
     * measure only, it fixes the resting top.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (targetView == null) {
            ensureTargetView();
        }
        // Without a content child, header and footer are not measured here and the resting top is
        // not set yet.
        if (targetView == null) {
            return;
        }
        targetView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        refreshHeader.measure(MeasureSpec.makeMeasureSpec(mHeaderViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(RefreshViewUnitUtils.getScreenHeight(getContext()), MeasureSpec.EXACTLY));
        loadMoreFooter.measure(MeasureSpec.makeMeasureSpec(mFooterViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(maxPushDistance, MeasureSpec.EXACTLY));
        if (!originalOffsetInitialized) {
            originalOffsetInitialized = true;
            // 初始时头部完全隐藏在顶部之上
            mCurrentTargetOffsetTop = mOriginalOffsetTop = -refreshHeader.getMeasuredHeight() + mRefreshOffset;
            dispatchPullDistance();
        }
    }

    /**
     * Moves the header or footer once a gesture is claimed, or when no child consumed the touch.
     * The same edge tests as interception choose the top path (header) or bottom path (footer),
     * and the top path wins when both apply. It returns true while a gesture continues and false
     * on UP and CANCEL.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, event});
        }
        boolean consumed = false;
        int y;
        final int action = MotionEventCompat.getActionMasked(event);

        final boolean top = pullRefreshEnabled && isChildScrollToTop() || (refreshHeader.getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE);
        boolean topConsumed = top;
        if (refreshHeader.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START ||
                refreshHeader.getCurrentState()== TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END){
            topConsumed = false;
        }
        final boolean bottom = loadMoreEnabled && isChildScrollToBottom() || (loadMoreFooter.getCurrentState() != TBBaseLoadMoreFooter.LoadMoreState.NONE);
        boolean bottomConsumed = bottom;
        if (!topConsumed && !bottomConsumed) {
            consumed = false;
        } else {
            if (topConsumed) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "10")) {
                    return (Boolean) surgeon1.surgeon$dispatch("10", new Object[]{this, event, action});
                }
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // A MOVE with no held pointer adopts the pointer at this event's action
                        // index and uses its Y as the baseline.
                        if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                            activePointerId = MotionEventCompat.getPointerId(event, MotionEventCompat.getActionIndex(event));
                            lastMotionY = event.getY();
                            lastPointerId = activePointerId;
                        }
                        // The catch covers an index that MotionEvent rejects; the event is still
                        // reported as consumed.
                        try {
                            y = (int) MotionEventCompat.getY(event, getPointerIndex(event, activePointerId));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            return true;
                        }
                        int yDiff = y - downY;
                        int offset;
                        // With one finger the offset is simply y - downY and the bookkeeping
                        // fields are reset to it. After a second finger goes down, movement is
                        // added from lastMotionY instead, so a finger switch does not jump the
                        // header. Example: finger A pulled 200, finger B becomes active at 900; B
                        // moving to 950 gives 950 - 900 + 200 = 250, with 200 stored as the new
                        // base.
                        if (!secondaryPointerDown) {
                            offset = yDiff;
                            totalOffset = offset;
                            accumulatedOffset = offset;
                            pendingRawOffset = y;
                            pendingRawY = y;
                        } else {
                            if (lastPointerId == activePointerId) {
                                offset = (int) (accumulatedOffset + (y - lastMotionY));
                                pendingRawOffset = (int) ((y - lastMotionY) + pendingRawY);
                                totalOffset = offset;
                            } else {
                                offset = (int) (y - lastMotionY + totalOffset);
                                lastPointerId = activePointerId;
                                accumulatedOffset = totalOffset;
                                pendingRawY = pendingRawOffset;
                            }
                        }
                        if (isDragging) {
                            //根据实际滑动距离获取刷新的偏移量
                            offset = (int) (offset * dragRate);
                            //下拉越远阻尼越大，最大不超过屏幕高度
                            offset = (int) (offset * (float) ((float) RefreshViewUnitUtils.getScreenHeight(getContext()) / (RefreshViewUnitUtils.getScreenHeight(getContext()) + offset) / 1.1));
                            // Worked example, screen 2000 px: a raw 500 becomes 400 after
                            // dragRate, then 400 × 2000 / 2400 / 1.1 ≈ 303, which passes a 300 px
                            // refresh threshold; min() caps the result at one screen height.
                            offset = Math.min(RefreshViewUnitUtils.getScreenHeight(getContext()), offset);
                            // Example: distanceToRefresh 300 and a damped offset of 150 give
                            // progress 0.5. An upward drag gives a negative progress and the event
                            // is not consumed.
                            float progress = offset * 1f / distanceToRefresh;
                            if (progress < 0) {
                                return false;
                            }
                            float effectiveProgress = Math.min(1f, Math.abs(progress));
                            // Below distanceToRefresh the header only asks to pull further. Past
                            // it, second floor is checked before the Zenvelix floor, so with both
                            // enabled a drag never reaches RELEASE_TO_ZENVELIX_FLOOR.
                            if (offset < distanceToRefresh) {
                                refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.PULL_TO_REFRESH);
                            } else {

                                if (secondFloorEnabled) {
                                    if (offset > distanceToSecondFloor) {
                                        refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.PREPARE_TO_SECOND_FLOOR);
                                    } else {
                                        refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                                    }
                                } else {
                                    if (zenvelixFloorEnabled) {
                                        if (offset > triggerZenvelixFloorDistance) {
                                            refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_ZENVELIX_FLOOR);
                                        } else {
                                            refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                                        }
                                    } else {
                                        refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                                    }
                                }
                            }
                            refreshHeader.setProgress(effectiveProgress);

                            // The damped offset is an absolute pull; subtracting how far the
                            // header is already pulled turns it into the step updateHeaderPosition
                            // needs. Example: pulled 250 so far, target 303, so the header moves
                            // 53.
                            offset = offset - (mCurrentTargetOffsetTop - mOriginalOffsetTop);
                            updateHeaderPosition(offset);
                        }
                        break;
                    case MotionEventCompat.ACTION_POINTER_UP:
                        onSecondaryPointerUp(event);
                        break;
                    case MotionEventCompat.ACTION_POINTER_DOWN:
                        // The newest finger becomes active with its Y as baseline, and
                        // secondaryPointerDown switches MOVE to the accumulated formula for the
                        // rest of the gesture.
                        final int pointerIndex = MotionEventCompat.getActionIndex(event);
                        if (pointerIndex < 0) {
                            return false;
                        }
                        lastMotionY = MotionEventCompat.getY(event, pointerIndex);
                        activePointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                        secondaryPointerDown = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // An UP or CANCEL without an active pointer returns before any release
                        // animation; only UP is logged.
                        if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                            if (action == MotionEvent.ACTION_UP) {
                                UniApi.c().e(LOG_TAG, "Got ACTION_UP event but don't have an active pointer id.");
                            }
                            return false;
                        }
                        isDragging = false;
                        // Release order: second floor, then refresh, then Zenvelix floor (only with
                        // a listener set). Any other state collapses back to the resting position.
                        if (refreshHeader.getCurrentState() == TBHeaderBaseContainer.RefreshState.PREPARE_TO_SECOND_FLOOR && secondFloorEnabled) {
                            // The state changes before the park animation starts, so interception
                            // stops claiming top drags during it; SECOND_FLOOR_END follows when
                            // the header arrives.
                            refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START);
                            animateToHidden(new Animator.AnimatorListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onAnimationStart(Animator animator) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "1")) {
                                        surgeon1.surgeon$dispatch("1", new Object[]{this, animator});
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "2")) {
                                        surgeon1.surgeon$dispatch("2", new Object[]{this, animator});
                                        return;
                                    }
                                    refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "3")) {
                                        surgeon1.surgeon$dispatch("3", new Object[]{this, animator});
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "4")) {
                                        surgeon1.surgeon$dispatch("4", new Object[]{this, animator});
                                    }
                                }
                            });
                        } else if (refreshHeader.getCurrentState() == TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH) {
                            // notify true makes refreshEndListener call onRefresh once the header
                            // reaches the refresh position.
                            setRefreshingInternal(true, true);
                        } else if (refreshHeader.getCurrentState() == TBHeaderBaseContainer.RefreshState.RELEASE_TO_ZENVELIX_FLOOR && zenvelixFloorListener != null) {
                            // Moves the header top to -(zenvelixFloorOffset + refreshMaskOffset);
                            // with a header one screen tall, all but that top strip stays on
                            // screen. At the end it arms the floor view for a tap and schedules
                            // the automatic jump.
                            animateToHidden(new Animator.AnimatorListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onAnimationStart(Animator animator) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "1")) {
                                        surgeon1.surgeon$dispatch("1", new Object[]{this, animator});
                                        return;
                                    }
                                    if (zenvelixFloorListener != null) {
                                        // Runs at animation start with 500 ms, the same duration
                                        // animateHeaderTo uses, so the tab bar hides while the
                                        // header moves.
                                        zenvelixFloorListener.hideTabbarWhenUnfoldFullZenvelixFloor(500);
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "2")) {
                                        surgeon1.surgeon$dispatch("2", new Object[]{this, animation});
                                        return;
                                    }
                                    final HomeTBSwipeRefreshLayout refreshLayout = HomeTBSwipeRefreshLayout.this;
                                    final View zenvelixFloorView = refreshLayout.refreshHeader.getZenvelixFloorView();
                                    if (zenvelixFloorView != null) {
                                        // Tap path: fires the trigger, shows the tab bar, disables
                                        // further taps and sets NONE, which also makes the pending
                                        // delayed jump return early; the header then closes over
                                        // 300 ms.
                                        zenvelixFloorView.setOnClickListener(new OnClickListener() {
                                            private static transient ISurgeon $surgeonFlag;

                                            @Override
                                            public void onClick(View v) {
                                                ISurgeon surgeon1 = $surgeonFlag;
                                                if (InstrumentAPI.support(surgeon1, "1")) {
                                                    surgeon1.surgeon$dispatch("1", new Object[]{this, v});
                                                    return;
                                                }
                                                if (refreshLayout.zenvelixFloorListener != null) {
                                                    refreshLayout.zenvelixFloorListener.onTriggerZenvelixFloor();
                                                    refreshLayout.zenvelixFloorListener.showTabbarWhenUnfoldFullZenvelixFloor(500);
                                                }
                                                zenvelixFloorView.setClickable(false);
                                                refreshLayout.refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                                                HomeTBSwipeRefreshLayout.this.animateBackToOriginal(mCurrentTargetOffsetTop, null);
                                            }
                                        });
                                    }
                                    // If the user does not tap, the jump fires on its own after
                                    // zenvelixFloorShowDurationBeforeJump ms.
                                    refreshLayout.postDelayed(new Runnable() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void run() {
                                            ISurgeon surgeon1 = $surgeonFlag;
                                            if (InstrumentAPI.support(surgeon1, "1")) {
                                                surgeon1.surgeon$dispatch("1", new Object[]{this});
                                                return;
                                            }
                                            // The jump is skipped if the state left
                                            // RELEASE_TO_ZENVELIX_FLOOR meanwhile, for example by a
                                            // tap, or if the listener was removed.
                                            if (refreshLayout.refreshHeader.getCurrentState() != TBHeaderBaseContainer.RefreshState.RELEASE_TO_ZENVELIX_FLOOR ||
                                                    refreshLayout.zenvelixFloorListener == null) {
                                                return;
                                            }
                                            if (zenvelixFloorView != null) {
                                                zenvelixFloorView.setClickable(false);
                                            }
                                            refreshLayout.zenvelixFloorListener.onTriggerZenvelixFloor();
                                            refreshLayout.zenvelixFloorListener.showTabbarWhenUnfoldFullZenvelixFloor(500);
                                            refreshLayout.refreshing = false;
                                            refreshLayout.refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                                            refreshLayout.animateBackToOriginal(refreshLayout.mCurrentTargetOffsetTop, null);
                                        }
                                    }, refreshLayout.zenvelixFloorShowDurationBeforeJump);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "3")) {
                                        surgeon1.surgeon$dispatch("3", new Object[]{this, animator});
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                    ISurgeon surgeon1 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon1, "4")) {
                                        surgeon1.surgeon$dispatch("4", new Object[]{this, animator});
                                    }
                                }
                            });
                        } else {
                            // Any other state, including PULL_TO_REFRESH or a Zenvelix release
                            // with no listener set, returns to NONE and closes the header over 300
                            // ms.
                            refreshing = false;
                            refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                            animateBackToOriginal(mCurrentTargetOffsetTop, null);
                        }
                        // Pointer bookkeeping is cleared after every top-path release, so the next
                        // gesture starts with the single-finger formula.
                        activePointerId = MotionEvent.INVALID_POINTER_ID;
                        secondaryPointerDown = false;
                        accumulatedOffset = 0;
                        pendingRawY = 0;
                        // Returns false even though the release was handled.
                        return false;
                }
                consumed = true;
            } else if (bottomConsumed) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "11")) {
                    return (Boolean) surgeon1.surgeon$dispatch("11", new Object[]{this, event, action});
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // DOWN reaches this path only when no child consumed it; pointer 0 becomes
                        // active.
                        activePointerId = MotionEventCompat.getPointerId(event, 0);
                        isDragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                        if (pointerIndex < 0) {
                            UniApi.c().e(LOG_TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                            return false;
                        }
                        final float y1 = MotionEventCompat.getY(event, pointerIndex);
                        // Push is measured from initialDownY, recorded during interception, with
                        // upward travel positive. Example: down at 1500, now at 1300, rate 0.8
                        // gives 160.
                        final float push = (initialDownY - y1) * dragRate;
                        if (isDragging) {
                            // The footer follows the finger directly, capped at maxPushDistance
                            // and without the header's extra damping. Crossing mFooterViewHeight
                            // switches between PUSH_TO_LOAD and RELEASE_TO_LOAD; with no listener
                            // the footer moves but its state does not change.
                            pushDistance = Math.min((int) push, maxPushDistance);
                            updateFooterPosition();
                            if (pushLoadMoreListener != null) {
                                if (pushDistance >= mFooterViewHeight) {
                                    loadMoreFooter.changeToState(TBBaseLoadMoreFooter.LoadMoreState.RELEASE_TO_LOAD);
                                } else {
                                    loadMoreFooter.changeToState(TBBaseLoadMoreFooter.LoadMoreState.PUSH_TO_LOAD);
                                }
                            }
                        }
                        break;
                    case MotionEventCompat.ACTION_POINTER_DOWN:
                        activePointerId = MotionEventCompat.getPointerId(event, MotionEventCompat.getActionIndex(event));
                        break;
                    case MotionEventCompat.ACTION_POINTER_UP:
                        onSecondaryPointerUp(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                            if (action == MotionEvent.ACTION_UP) {
                                UniApi.c().e(LOG_TAG, "Got ACTION_UP event but don't have an active pointer id.");
                            }
                            return false;
                        }
                        final int pointerIndex1 = MotionEventCompat.findPointerIndex(event, activePointerId);
                        if (pointerIndex1 < 0) {
                            return false;
                        }
                        final float y2 = MotionEventCompat.getY(event, pointerIndex1);
                        // The release picks the target: at least the footer height with a listener
                        // snaps to exactly that height and then loads; anything else returns to 0.
                        // Example: footer 150, released at 160, so the footer animates from 160 to
                        // 150 and onLoadMore is called at the end.
                        final float pushNew = Math.min((initialDownY - y2) * dragRate, maxPushDistance);

                        isDragging = false;
                        activePointerId = MotionEvent.INVALID_POINTER_ID;
                        if (pushNew < mFooterViewHeight || pushLoadMoreListener == null) {
                            pushDistance = 0;
                        } else {
                            pushDistance = mFooterViewHeight;
                        }
                        animateFooterOffset((int) pushNew, pushDistance);
                        return false;
                }
                consumed = true;
            }
        }

        return consumed;
    }

    /**
     * 更新刷新部分控件偏移量效果
     */
    private void updateHeaderPosition(int offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this, offset});
            return;
        }
        // bringToFront keeps the header drawn over the content it overlaps. Header, mask and
        // content all shift by the same step, which keeps the spacing onLayout gave them.
        refreshHeader.bringToFront();
        refreshHeader.offsetTopAndBottom(offset);
        if (refreshMaskView != null) {
            refreshMaskView.offsetTopAndBottom(offset);
        }
        targetView.offsetTopAndBottom(offset);
        // Re-reading the top here keeps mCurrentTargetOffsetTop in step for onLayout and for the
        // next relative step.
        mCurrentTargetOffsetTop = refreshHeader.getTop();
        Logger logger = UniApi.c();
        IntAppendLogger.appendAndLog(StringBuilderFactory2.newBuilder("updateHeaderPosition called : mCurrentTargetOffsetTop is "),
                mCurrentTargetOffsetTop, logger, LOG_TAG);
        dispatchPullDistance();
    }

    private void updateFooterPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this});
            return;
        }
        // Makes the footer visible, draws it above the content, shifts it by -pushDistance and
        // reports pushDistance to the listener, unless the $surgeonFlag handler takes that last
        // step.
        loadMoreFooter.setVisibility(VISIBLE);
        loadMoreFooter.bringToFront();
        loadMoreFooter.offsetTopAndBottom(-pushDistance);
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "36")) {
            surgeon1.surgeon$dispatch("36", new Object[]{this});
        } else if (pushLoadMoreListener != null) {
            pushLoadMoreListener.onPushDistance(pushDistance);
        }
    }

    private void dispatchPullDistance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this});
            return;
        }
        // The pull distance is the header's travel below its resting top: 0 at rest, positive
        // while pulled. Example: resting -2000, current -1700 gives 300.
        final int pullDistance = mCurrentTargetOffsetTop  - mOriginalOffsetTop;
        if (pullRefreshListener != null) {
            pullRefreshListener.onPullDistance(pullDistance);
        }
    }

    /**
     * Places children from the shared offsets instead of their layout params: content below the
     * header's bottom and raised by pushDistance, the header one screen tall at
     * mCurrentTargetOffsetTop, and the footer just under the bottom edge, raised by pushDistance.
     * Example: header 2000 tall at top -1700 puts the content top at 300 plus padding.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, changed, l, t, r, b});
            return;
        }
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
        final int offsetTop = mCurrentTargetOffsetTop;
        final int distance = refreshHeader.getMeasuredHeight() + offsetTop;
        // distance is the header's bottom edge; with targetScrollWithLayout false the content
        // ignores it and starts at the padding.
        int childBottom = !targetScrollWithLayout ? 0 : distance;
        final View child = targetView;
        final int childLeft = getPaddingLeft();
        final int childTop = childBottom + getPaddingTop() - pushDistance;
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        // The bottom edge always subtracts mRefreshOffset; the top subtracts it only when
        // targetOffsetEnabled is false.
        child.layout(childLeft, targetOffsetEnabled ? childTop : childTop - mRefreshOffset, childLeft + childWidth, childTop + childHeight - mRefreshOffset);

        // Laid out one screen tall, matching onMeasure, so only the header's lower part shows
        // while it is pulled.
        refreshHeader.layout(0, offsetTop, mHeaderViewWidth, offsetTop + RefreshViewUnitUtils.getScreenHeight(getContext()));

        if (refreshMaskView != null) {

            // The mask spans from a screen height above the header top, shifted down by
            // zenvelixFloorOffset, to the header's bottom plus both extra offsets. It moves with the
            // header because updateHeaderPosition offsets it by the same amount.
            refreshMaskView.layout(0, -screenHeight + zenvelixFloorOffset + offsetTop,

                    mHeaderViewWidth,
                    offsetTop + zenvelixFloorOffset + refreshMaskOffset + RefreshViewUnitUtils.getScreenHeight(getContext()));
        }
        // The second-floor view is hidden on every layout while the feature is off.
        if (!secondFloorEnabled) {
            refreshHeader.getSecondFloorView().setVisibility(GONE);
        }
        // At rest the footer spans maxPushDistance below the bottom edge and rises with
        // pushDistance. Example: height 2000, max 300, push 150 gives 1850 to 2150.
        loadMoreFooter.layout(0, height - pushDistance, mFooterViewWidth, height + maxPushDistance - pushDistance);
    }

    /**
     * Reads attributes, adds the default header and footer before any other child, then sets the
     * px thresholds. The thresholds are set after the attribute reads and do not follow the header
     * height attribute; setHeaderViewHeight and setDistanceToRefresh adjust them later.
     */
    public HomeTBSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // minSecondFloorGap is static, so each new instance rewrites it for all instances using
        // its own context's density.
        minSecondFloorGap = RefreshViewUnitUtils.dip2px(context, 20f);
        autoZenvelixFloorDistance = px2adpterPx(context, 102);
        screenHeight = RefreshViewUnitUtils.getScreenHeight(context);
        zenvelixFloorOffset = px2adpterPx(context, 234) + px2adpterPx(context, 2);
        final TypedArray ta = context.obtainStyledAttributes(attrs, swipeRefreshAttrs);

        pullRefreshEnabled = ta.getBoolean(0, false);
        loadMoreEnabled = ta.getBoolean(1, false);

        secondFloorEnabled = ta.getBoolean(2, false);
        // The second floor requires pull refresh; the combination is logged and switched off.
        if (secondFloorEnabled && !pullRefreshEnabled) {
            UniApi.c().e(LOG_TAG, "Cannot enable second floor when pull to refresh disabled!");
            secondFloorEnabled = false;
        }

        mHeaderViewWidth = RefreshViewUnitUtils.getScreenWidth(context);
        // The header height attribute falls back to 100 dp and the footer height to 50 dp, both
        // converted to px.
        mHeaderViewHeight = (int) ta.getDimension(3, RefreshViewUnitUtils.dip2px(context, 100));

        mFooterViewWidth = RefreshViewUnitUtils.getScreenWidth(context);
        mFooterViewHeight = (int) ta.getDimension(4, RefreshViewUnitUtils.dip2px(context, 50));
        ta.recycle();

        decelerateInterpolator = new DecelerateInterpolator(2);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Init refresh header
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else {
            final TBHeaderBaseContainer header = new TBHeaderContainer(getContext());
            refreshHeader = header;
            if (pullRefreshListener != null) {
                refreshHeader.setPullRefreshListener(pullRefreshListener);
            }
            // onLayout sets the header's bounds directly, so the rules in these params do not
            // decide where it appears.
            final RelativeLayout.LayoutParams layoutParams = RelativeRuleLayout.createRuleLayout(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(refreshHeader, layoutParams);
        }

        // Init push load view
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "4")) {
            surgeon2.surgeon$dispatch("4", new Object[]{this});
        } else {
            final TBLoadMoreFooterView footer = new TBLoadMoreFooterView(getContext());
            loadMoreFooter = footer;
            if (pushLoadMoreListener != null) {
                loadMoreFooter.setPushLoadMoreListener(pushLoadMoreListener);
            }
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mFooterViewHeight);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(loadMoreFooter, layoutParams);
        }

        // Thresholds in px. Example at density 3: refresh and Zenvelix floor at 300, second floor at
        // 300 + 60 = 360, max push 300.
        mRefreshOffset = 0;
        distanceToRefresh = RefreshViewUnitUtils.dip2px(context, 100);
        distanceToSecondFloor = distanceToRefresh + minSecondFloorGap;
        triggerZenvelixFloorDistance = RefreshViewUnitUtils.dip2px(context, 100);
        // maxPushDistance is also the footer's measured height in onMeasure, and it caps the push
        // during drags and on release.
        maxPushDistance = RefreshViewUnitUtils.dip2px(context, 100);
    }

    /**
     * Read again at each release, tap and delayed jump, so setting it to null stops a pending jump
     * and makes a later Zenvelix release close the header instead.
     */
    OnPullToZenvelixFloorListener zenvelixFloorListener;

    /**
     * Shows the Zenvelix floor without a drag: peeks the header down, holds it for
     * zenvelixFloorAnimationDuration, then collapses it and resets the state to NONE.
     */
    public void autoShowZenvelixFloor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1.surgeon$dispatch("2", new Object[]{this, animation});
                    return;
                }
                // Runs after the 500 ms close and returns the header state to NONE.
                refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "3")) {
                    surgeon1.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "4")) {
                    surgeon1.surgeon$dispatch("4", new Object[]{this, animation});
                }
            }
        };

        final Animator.AnimatorListener resetListener = listener;

        Animator.AnimatorListener listener2 = new Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1.surgeon$dispatch("2", new Object[]{this, animation});
                    return;
                }
                // After the peek lands, the state shows the floor, and the hold timer then closes
                // the header with resetListener.
                refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_ZENVELIX_FLOOR);
                postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // Closes from the tracked current top, so the close starts wherever the
                        // header is at that moment.
                        animateToOriginalOffset(mCurrentTargetOffsetTop, 500, resetListener);
                    }
                }, zenvelixFloorAnimationDuration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "3")) {
                    surgeon1.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "4")) {
                    surgeon1.surgeon$dispatch("4", new Object[]{this, animation});
                }
            }
        };
        final Animator.AnimatorListener listener1 = listener2;
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "31")) {
            surgeon1.surgeon$dispatch("31", new Object[]{this, listener1});
        } else {
            // The header starts one screen height above and stops autoZenvelixFloorDistance lower,
            // so that much of it shows.
            animateHeaderTo(-screenHeight, -screenHeight + autoZenvelixFloorDistance, listener1);
        }
    }

    private void animateToHidden(Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, listener});
            return;
        }
        // The hidden target is above by zenvelixFloorOffset plus the mask offset, both counted from
        // the top edge.
        int to = -zenvelixFloorOffset - refreshMaskOffset;
        // Starts from the tracked top so the animation continues from where the drag left the
        // header.
        int from = mCurrentTargetOffsetTop;
        animateHeaderTo(from, to, listener);
    }

    /**
     * Start value of the latest header animation; animateToOriginalOffset divides by its distance
     * to mOriginalOffsetTop to compute progress.
     */
    protected int mFrom;

    /**
     * A 500 ms tween of the header's absolute top between two values; each frame converts to a
     * step against the current top, as the other header animators do.
     */
    private void animateHeaderTo(int from, int to, Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, from, to, listener});
            return;
        }
        mFrom = from;
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                int to = (int) valueAnimator.getAnimatedValue();
                int offset = to - refreshHeader.getTop();
                updateHeaderPosition(offset);
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    /**
     * Acts on a change of the refreshing flag: true enters REFRESHING and animates to the refresh
     * position, false enters NONE and closes, and refreshEndListener finishes both. With no
     * change, it still closes a header at SECOND_FLOOR_END, which is how setRefreshing(false)
     * leaves the second floor.
     */
    private void setRefreshingInternal(boolean refreshing, boolean notify) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, refreshing, notify});
            return;
        }
        if (this.refreshing != refreshing) {
            autoRefreshing = notify;
            ensureTargetView();
            this.refreshing = refreshing;
            if (refreshing) {
                refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
                animateToRefreshPosition(mCurrentTargetOffsetTop, refreshEndListener);
            } else {
                refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                animateBackToOriginal(mCurrentTargetOffsetTop, refreshEndListener);
            }
        } else if (refreshHeader.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END) {
            this.refreshing = false;
            refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
            animateBackToOriginal(mCurrentTargetOffsetTop, refreshEndListener);
        }
    }

    /**
     * Content at its top never counts as at its bottom, so short content that fits the view takes
     * the pull-refresh path. A RecyclerView needs its last item completely visible, an AbsListView
     * its last position visible, and a scroll view a zero gap between its last child's bottom and
     * the scrolled viewport bottom.
     */
    public boolean isChildScrollToBottom() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Boolean) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        if (isChildScrollToTop()) {
            return false;
        }
        if (targetView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) targetView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            final int itemCount = adapter.getItemCount();
            // An empty adapter under a linear manager falls through to false.
            if (layoutManager instanceof LinearLayoutManager && itemCount > 0) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int lastVisiblePosition = llm.findLastCompletelyVisibleItemPosition();
                if (lastVisiblePosition == itemCount - 1) {
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager sgManager = (StaggeredGridLayoutManager) layoutManager;
                // The array has at least two entries because indexes 0 and 1 are read next; the
                // loop then takes the largest position over all spans.
                int[] lastPositions = new int[Math.max(2, sgManager.getSpanCount())];
                sgManager.findLastCompletelyVisibleItemPositions(lastPositions);
                int lastVisiblePosition = Math.max(lastPositions[0], lastPositions[1]);
                for (int position : lastPositions) {
                    lastVisiblePosition = Math.max(lastVisiblePosition, position);
                }
                if (lastVisiblePosition == itemCount - 1) {
                    return true;
                }
            }
            return false;
        } else if (targetView instanceof AbsListView) {
            final AbsListView gv = (AbsListView) targetView;
            final int count = gv.getAdapter().getCount();
            final int firstPosition = gv.getFirstVisiblePosition();
            if (firstPosition == 0 && gv.getChildAt(0).getTop() >= gv.getPaddingTop()) {
                return false;
            }
            int lastVisiblePosition = gv.getLastVisiblePosition();
            // lastVisiblePosition > 0 leaves out a one-item list.
            return lastVisiblePosition > 0 && count > 0 && lastVisiblePosition == count - 1;
        } else if (targetView instanceof ScrollView) {
            ScrollView sv = (ScrollView) targetView;
            View vChild = sv.getChildAt(sv.getChildCount() - 1);
            if (vChild != null) {
                // Example: height 1000, scrollY 500 and last child bottom 1500 give a gap of 0, so
                // the content is at its bottom.
                int k = (sv.getHeight() + sv.getScrollY());
                int bottomDistance = vChild.getBottom() - k;
                return bottomDistance == 0;
            }
        } else if (targetView instanceof NestedScrollView) {
            NestedScrollView nsv = (NestedScrollView) targetView;
            View vChild = nsv.getChildAt(nsv.getChildCount() - 1);
            if (vChild != null) {
                int k = (nsv.getHeight() + nsv.getScrollY());
                int bottomDistance = vChild.getBottom() - k;
                return bottomDistance == 0;
            }
        }
        return false;
    }

    public boolean isChildScrollToTop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Direction -1 asks whether the content can scroll up; content that cannot scroll at all
        // also counts as at its top.
        return !ViewCompat.canScrollVertically(targetView, -1);
    }

    /**
     * Callbacks from the Zenvelix floor release path and its tap and delayed jump; the tab bar
     * methods receive 500 ms, the duration of animateHeaderTo.
     */
    public static interface OnPullToZenvelixFloorListener {
        /**
         * 触发飞猪小屋的回调
         */
        void onTriggerZenvelixFloor();

        /**
         * 对飞猪小屋展开进行同步动画，隐藏tabbar
         */
        void hideTabbarWhenUnfoldFullZenvelixFloor(int duration);

        /**
         * Called right after onTriggerZenvelixFloor, as the header starts closing.
         */
        void showTabbarWhenUnfoldFullZenvelixFloor(int duration);
    }

    /**
     * @see #setAutoRefreshing(boolean)
     */
    public boolean isRefreshing() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (Boolean) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        // Reports the header state, not the refreshing flag: any state other than NONE counts,
        // including a pull still in progress or the second floor.
        return getRefreshHeader().getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE;
    }

    public TBHeaderBaseContainer getRefreshHeader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "65")) {
            return (TBHeaderBaseContainer) surgeon.surgeon$dispatch("65", new Object[]{this});
        }
        return refreshHeader;
    }

    public int getHeaderViewHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "61")) {
            return (Integer) surgeon.surgeon$dispatch("61", new Object[]{this});
        }
        return mHeaderViewHeight;
    }

    public int getFooterViewHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "64")) {
            return (Integer) surgeon.surgeon$dispatch("64", new Object[]{this});
        }
        return mFooterViewHeight;
    }

    public int getRefreshOffset() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            return (Integer) surgeon.surgeon$dispatch("53", new Object[]{this});
        }
        return mRefreshOffset;
    }

    /**
     * @see #setLoadMore(boolean)
     */
    public TBBaseLoadMoreFooter getLoadMoreFooter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "66")) {
            return (TBBaseLoadMoreFooter) surgeon.surgeon$dispatch("66", new Object[]{this});
        }
        return loadMoreFooter;
    }

    /**
     * 设置飞猪小屋动画进行的时间
     *
     * @param animationDuration 飞猪小屋展开动画时间
     *                          注：毫秒
     * @see #zenvelixFloorAnimationDuration
     */
    public void setZenvelixFloorAnimationDuration(long animationDuration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, animationDuration});
            return;
        }
        // Non-positive values are ignored; the value is how long autoShowZenvelixFloor holds the
        // floor before closing.
        if (animationDuration > 0) {
            this.zenvelixFloorAnimationDuration = animationDuration;
        }
    }

    /**
     * 按750宽的设计稿尺寸换算为当前屏幕的像素
     *
     * @see #setAutoZenvelixFloorDistancePx(int)
     */
    static int px2adpterPx(Context context, int px) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{context, px});
        }
        // Scales a size on a 750-wide design to the current screen width. Example: width 1080 and
        // px 102 give 146.88 before rounding. The roundType switch picks rounding: 0 nearest, 1
        // keeps the fraction until the final cast, 2 truncates, 3 adds one then truncates, 4 adds
        // 0.5 to the integer part; a non-numeric string counts as 0, and any other number yields
        // 0.
        int screenWidth = RefreshViewUnitUtils.getScreenWidth(context);
        String roundType = "";
        float value = screenWidth * (Float.parseFloat("" + px) / 750);
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "2")) {
            value = (Float) surgeon1.surgeon$dispatch("2", new Object[]{roundType, value});
        } else {
            int number = 0;
            if (TextUtils.isEmpty(roundType)) {
                roundType = "0";
            }
            try {
                number = Integer.valueOf(roundType);
            } catch (NumberFormatException e) {
                // 非数字时按 0 处理
            }
            switch (number) {
                case 0:
                    value = Math.round(value);
                    break;
                case 1:
                    break;
                case 2:
                    value = (int) value;
                    break;
                case 3:
                    value = (int) (value + 1);
                    break;
                case 4:
                    value = (int) value + 0.5f;
                    break;
                default:
                    value = 0;
                    break;
            }
        }
        // The final cast to int drops any fraction that the chosen rounding kept.
        return (int) value;
    }

    /**
     * 设置自动刷新持续时间
     */
    public void setAutoRefreshingDuration(long autoRefreshDuration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, autoRefreshDuration});
            return;
        }
        // Hold time before setAutoRefreshing closes the header again; non-positive values are
        // ignored.
        if (autoRefreshDuration > 0) {
            this.autoRefreshDuration = autoRefreshDuration;
        }
    }

    /**
     * @see #zenvelixFloorShowDurationBeforeJump
     */
    public void setZenvelixFloorShowDurationBeforeJump(long zenvelixFloorShowDurationBeforeJump) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, zenvelixFloorShowDurationBeforeJump});
            return;
        }
        // Delay before the Zenvelix floor jumps without a tap; non-positive values are ignored.
        if (zenvelixFloorShowDurationBeforeJump > 0) {
            this.zenvelixFloorShowDurationBeforeJump = zenvelixFloorShowDurationBeforeJump;
        }
    }

    /**
     * 设置自动展示飞猪小屋的距离，按750宽的设计稿尺寸换算。
     */
    public void setAutoZenvelixFloorDistancePx(int autoZenvelixFloorDistance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, autoZenvelixFloorDistance});
            return;
        }
        // Stores the scaled px value; autoShowZenvelixFloor peeks the header down by it.
        // Non-positive values are ignored.
        if (autoZenvelixFloorDistance > 0) {
            this.autoZenvelixFloorDistance = px2adpterPx(getContext(), autoZenvelixFloorDistance);
        }
    }

    /**
     * 设置是否开启飞猪小屋
     */
    public void enableZenvelixFloor(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this, enabled});
            return;
        }
        // Takes effect during drags only while secondFloorEnabled is false.
        this.zenvelixFloorEnabled = enabled;
    }

    /**
     * @see #loadMoreEnabled
     */
    public void enableLoadMore(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            surgeon.surgeon$dispatch("41", new Object[]{this, enabled});
            return;
        }
        // Read on each touch event, so it applies from the next event; a footer already past NONE
        // keeps receiving the gesture either way.
        this.loadMoreEnabled = enabled;
    }

    /**
     * @see #pullRefreshEnabled
     */
    public void enablePullRefresh(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this, enabled});
            return;
        }
        // Read on each touch event; a header already past NONE keeps receiving the gesture even
        // when this is false.
        this.pullRefreshEnabled = enabled;
    }

    /**
     * @see #secondFloorEnabled
     */
    public void enableSecondFloor(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            surgeon.surgeon$dispatch("43", new Object[]{this, enabled});
            return;
        }
        // This setter stores the value as given and does not check pullRefreshEnabled the way the
        // constructor does.
        this.secondFloorEnabled = enabled;
    }

    /**
     * 设置刷新时内容控件是否不额外扣除刷新偏移量
     */
    public void enableTargetOffset(boolean targetOffset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[]{this, targetOffset});
            return;
        }
        // Read at the next refresh animation and the next layout.
        this.targetOffsetEnabled = targetOffset;
    }

    public float getDistanceToRefresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            return (Float) surgeon.surgeon$dispatch("47", new Object[]{this});
        }
        // Returned in px, while setDistanceToRefresh takes dp.
        return distanceToRefresh;
    }

    public float getDistanceToSecondFloor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return (Float) surgeon.surgeon$dispatch("49", new Object[]{this});
        }
        return distanceToSecondFloor;
    }

    /**
     * @see #isChildScrollToTop()
     * @see #isChildScrollToBottom()
     */
    public boolean isEnableLoadMore() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            return (Boolean) surgeon.surgeon$dispatch("42", new Object[]{this});
        }
        return loadMoreEnabled;
    }

    public boolean isTargetScrollWithLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            return (Boolean) surgeon.surgeon$dispatch("38", new Object[]{this});
        }
        return targetScrollWithLayout;
    }

    /**
     * 间距不足时将{@link #distanceToSecondFloor}设置成{@code distanceToRefresh+minSecondFloorGap}
     *
     * @param distanceToRefresh 进入刷新状态的距离，单位dp
     */
    public void setDistanceToRefresh(int distanceToRefresh) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this, distanceToRefresh});
            return;
        }
        // Converts dp to px, ignores values below the header height, and on acceptance pushes the
        // second-floor distance out to keep at least minSecondFloorGap. Example at density 3: 120
        // dp is 360 px; with header 300 it is accepted, and a second floor at 360 moves to 420.
        distanceToRefresh = RefreshViewUnitUtils.dip2px(getContext(), distanceToRefresh);

        if (distanceToRefresh < mHeaderViewHeight) {
            // 刷新的距离不能小于刷新的布局
            return;
        }
        this.distanceToRefresh = distanceToRefresh;
        if (distanceToSecondFloor - distanceToRefresh < minSecondFloorGap) {
            distanceToSecondFloor = distanceToRefresh + minSecondFloorGap;
        }
    }

    /**
     * @param distanceToSecondFloor 进入二楼的距离，单位dp
     */
    public void setDistanceToSecondFloor(int distanceToSecondFloor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            surgeon.surgeon$dispatch("48", new Object[]{this, distanceToSecondFloor});
            return;
        }
        // Values closer than minSecondFloorGap to distanceToRefresh are logged and the old value
        // kept. Example at density 3 with refresh 300: 110 dp is 330, only 30 past, so it is
        // rejected.
        distanceToSecondFloor = RefreshViewUnitUtils.dip2px(getContext(), distanceToSecondFloor);
        if (distanceToSecondFloor - distanceToRefresh < minSecondFloorGap) {
            UniApi.c().e(LOG_TAG, "Distance to second floor must be more than 50dp longer than distance to refresh");
            return;
        }
        this.distanceToSecondFloor = distanceToSecondFloor;
    }

    public void setDragRate(float dragRate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "57")) {
            surgeon.surgeon$dispatch("57", new Object[]{this, dragRate});
            return;
        }
        // Values outside the open interval 0 to 1 are logged and ignored.
        if (dragRate > 0 && dragRate < 1) {
            this.dragRate = dragRate;
        } else {
            UniApi.c().e(LOG_TAG, "Drag rate must be larger than 0 and smaller than 1!");
        }
    }

    /**
     * 设置触发飞猪小屋的距离
     *
     * @param triggerZenvelixFloorDistance dp距离
     */
    public void setTriggerZenvelixFloorDistance(int triggerZenvelixFloorDistance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            surgeon.surgeon$dispatch("45", new Object[]{this, triggerZenvelixFloorDistance});
            return;
        }
        // Only compared once a drag has passed distanceToRefresh, so a smaller value makes every
        // pull beyond the refresh distance a Zenvelix release.
        this.triggerZenvelixFloorDistance = RefreshViewUnitUtils.dip2px(getContext(), triggerZenvelixFloorDistance);
    }

    /**
     * 用于设置最大上拉加载更多距离，dp
     * 最小值：不能小于底部布局的高度
     */
    public void setMaxPushDistance(int maxPushDistance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            surgeon.surgeon$dispatch("50", new Object[]{this, maxPushDistance});
            return;
        }
        maxPushDistance = RefreshViewUnitUtils.dip2px(getContext(), maxPushDistance);
        // Values below the footer height are rejected, since the release test compares the push
        // with mFooterViewHeight. The accepted value also becomes the footer's measured height.
        if (maxPushDistance < mFooterViewHeight) {
            // 最大上拉距离不能小于底部面板高度
            UniApi.c().e(LOG_TAG, "Max push distance must be larger than footer view " +
                    "height!");
            return;
        }
        this.maxPushDistance = maxPushDistance;
    }

    /**
     * 设置刷新偏移量，单位dp，不能大于头部高度
     */
    public void setRefreshOffset(int refreshOffset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            surgeon.surgeon$dispatch("51", new Object[]{this, refreshOffset});
            return;
        }
        // The resting top is fixed at the first measure, so a new offset changes
        // mOriginalOffsetTop only when set before then.
        refreshOffset = RefreshViewUnitUtils.dip2px(getContext(), refreshOffset);
        if (mHeaderViewHeight < refreshOffset) {
            UniApi.c().e(LOG_TAG, "Refresh offset cannot be larger than " +
                    "header view height.");
            return;
        }
        mRefreshOffset = refreshOffset;
    }

    /**
     * @param listener 下拉刷新监听回调
     */
    public void setOnPullRefreshListener(TBSwipeRefreshLayout.OnPullRefreshListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            surgeon.surgeon$dispatch("54", new Object[]{this, listener});
            return;
        }
        // Also handed to the current header; setHeaderView passes it to a replacement.
        pullRefreshListener = listener;
        if (refreshHeader != null) {
            refreshHeader.setPullRefreshListener(listener);
        }
    }

    public void setOnPullToZenvelixListener(OnPullToZenvelixFloorListener zenvelixFloorListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "56")) {
            surgeon.surgeon$dispatch("56", new Object[]{this, zenvelixFloorListener});
            return;
        }
        // Without it, a Zenvelix release closes the header instead of showing the floor.
        this.zenvelixFloorListener = zenvelixFloorListener;
    }

    /**
     * 上推加载更多距离回调
     */
    public void setOnPushLoadMoreListener(TBSwipeRefreshLayout.OnPushLoadMoreListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            surgeon.surgeon$dispatch("55", new Object[]{this, listener});
            return;
        }
        // Also gates footer states during a drag and the load on release; handed to the current
        // footer as well.
        pushLoadMoreListener = listener;
        if (loadMoreFooter != null) {
            loadMoreFooter.setPushLoadMoreListener(listener);
        }
    }

    /**
     * 设置刷新控件遮罩层视图
     *
     * @param maskView 进行下拉刷新遮罩层的视图
     * @param offset   顶部额外上下偏移，没有传0
     */
    public void setRefreshMaskView(View maskView, int offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "59")) {
            surgeon.surgeon$dispatch("59", new Object[]{this, maskView, offset});
            return;
        }
        // The mask is not added to the view tree here; onLayout lays it out and
        // updateHeaderPosition moves it with the header.
        this.refreshMaskView = maskView;
        this.refreshMaskOffset = offset;

    }

    /**
     * 替换头部下拉刷新控件布局
     *
     * @param newHeader 新的下拉刷新头部控件视图
     */
    public void setHeaderView(TBHeaderBaseContainer newHeader) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58")) {
            surgeon.surgeon$dispatch("58", new Object[]{this, newHeader});
            return;
        }
        // Swaps the header at the old header's child index, keeping drawing order; null is
        // ignored. If the old header was not a child, index -1 appends the new one. Its params
        // height is mHeaderViewHeight, but onMeasure still sizes it to a screen height.
        if (newHeader != null) {
            int index = indexOfChild(refreshHeader);
            if (refreshHeader != null && index != -1) {
                removeView(refreshHeader);
            }
            refreshHeader = newHeader;
            refreshHeader.setPullRefreshListener(pullRefreshListener);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mHeaderViewHeight);
            addView(refreshHeader, index, lp);
        }
    }

    /**
     * @param newFooter 新的上推加载更多控件视图
     */
    public void setFooterView(TBBaseLoadMoreFooter newFooter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "62")) {
            surgeon.surgeon$dispatch("62", new Object[]{this, newFooter});
            return;
        }
        // Swaps the footer at the old footer's child index, or appends it when the old one was not
        // a child; null is ignored and the current load listener is passed on.
        if (newFooter != null) {
            int index = indexOfChild(loadMoreFooter);
            if (loadMoreFooter != null && index != -1) {
                removeView(loadMoreFooter);
            }
            loadMoreFooter = newFooter;
            loadMoreFooter.setPushLoadMoreListener(pushLoadMoreListener);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mFooterViewHeight);
            addView(loadMoreFooter, index, lp);
        }
    }

    /**
     * 设置刷新面板的长度dp
     */
    public void setHeaderViewHeight(int headerViewHeightDp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60")) {
            surgeon.surgeon$dispatch("60", new Object[]{this, headerViewHeightDp});
            return;
        }
        // Heights below mRefreshOffset are rejected. Otherwise distanceToRefresh rises to at least
        // the new height, and the second floor moves past it only when strictly below. Example at
        // density 3: 120 dp is 360, refresh 300 becomes 360, and a second floor at 360 stays at
        // 360.
        headerViewHeightDp = RefreshViewUnitUtils.dip2px(getContext(), headerViewHeightDp);
        if (headerViewHeightDp < mRefreshOffset) {
            UniApi.c().d(LOG_TAG, "HeaderView height cannot be smaller" +
                    " " +
                    "than refresh offset.");
            return;
        }
        mHeaderViewHeight = headerViewHeightDp;
        if (distanceToRefresh < headerViewHeightDp) {
            distanceToRefresh = headerViewHeightDp;
        }
        if (distanceToSecondFloor < distanceToRefresh) {
            distanceToSecondFloor = distanceToRefresh + minSecondFloorGap;
        }
    }

    public void setFooterViewHeight(int footerViewHeightDp) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "63")) {
            surgeon.surgeon$dispatch("63", new Object[]{this, footerViewHeightDp});
            return;
        }
        footerViewHeightDp = RefreshViewUnitUtils.dip2px(getContext(), footerViewHeightDp);
        // A footer taller than maxPushDistance raises the max to match, so a release can still
        // reach the load threshold.
        if (footerViewHeightDp > maxPushDistance) {
            mFooterViewHeight = footerViewHeightDp;
            maxPushDistance = footerViewHeightDp;
        } else {
            mFooterViewHeight = footerViewHeightDp;
        }
    }

    /**
     * 设置自动刷新时，是否触发下拉刷新回调
     */
    public void setAutoRefreshing(boolean autoRefreshing) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, autoRefreshing});
            return;
        }

        // Opens the header without a drag whatever the current flag. After the 500 ms open,
        // refreshEndListener's end logic runs (onRefresh only when the argument is true), and
        // after autoRefreshDuration setRefreshing(false) closes the header.
        this.autoRefreshing = autoRefreshing;
        ensureTargetView();
        this.refreshing = true;
        refreshHeader.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
        animateToRefreshPosition(mCurrentTargetOffsetTop, new Animator.AnimatorListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1.surgeon$dispatch("2", new Object[]{this, animation});
                    return;
                }
                refreshEndListener.onAnimationEnd(animation);
                postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "1")) {
                            surgeon2.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        setRefreshing(false);
                    }
                }, autoRefreshDuration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "3")) {
                    surgeon1.surgeon$dispatch("3", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "4")) {
                    surgeon1.surgeon$dispatch("4", new Object[]{this, animation});
                }
            }
        });
    }

    /**
     * 设置刷新状态
     *
     * @param refreshing true时直接展开刷新面板，false时收起刷新面板
     */
    public void setRefreshing(boolean refreshing) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, refreshing});
            return;
        }
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            // Jumps the header straight to the open position mHeaderViewHeight below the resting
            // top, given as a step. Example: resting -2000, current -2000, height 300 gives a step
            // of 300, ending at -1700.
            int endTarget = mHeaderViewHeight + mOriginalOffsetTop - mCurrentTargetOffsetTop;
            updateHeaderPosition(endTarget);
            // With autoRefreshing false, refreshEndListener does not call onRefresh for this
            // programmatic refresh.
            autoRefreshing = false;
            Animator.AnimatorListener listener = refreshEndListener;
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "24")) {
                surgeon1.surgeon$dispatch("24", new Object[]{this, listener});
            } else {
                // 头部已就位，用一个空动画在结束时通知刷新状态
                refreshHeader.setVisibility(VISIBLE);
                Animator animator = ValueAnimator.ofInt(0, 0);
                animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
                if (listener != null) {
                    animator.addListener(listener);
                }
                animator.start();
            }
        } else {
            // false, or true while already refreshing, goes through setRefreshingInternal without
            // notifying; a repeated true only reaches its SECOND_FLOOR_END branch, which closes
            // the header.
            setRefreshingInternal(refreshing, false);
        }
    }

    /**
     * 设置是否允许滑动过程中内容和头部控件以及尾部控件一直保持一起滑动效果
     *
     * @param targetScrollWithLayout true代表内容一起滚动
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this, targetScrollWithLayout});
            return;
        }
        // Read in onLayout, so it takes effect at the next layout.
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    /**
     * 结束加载更多，false时收起底部控件
     */
    public void setLoadMore(boolean loadMore) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, loadMore});
            return;
        }

        // Only false does anything, and only while a load is running: the footer animates from its
        // height to 0, and the end handler clears loadingMore and returns the state to NONE.
        if (!loadMore && loadingMore) {
            animateFooterOffset(mFooterViewHeight,0);
        }
    }
}

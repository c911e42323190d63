/*
 * Pulls the home page down by moving a header view and the scrollable child by the same amount,
 * and drives the header's RefreshState machine to choose between a plain refresh, a second floor
 * and a zenvelix floor. onInterceptTouchEvent decides when to take a gesture from the child.
 * onTouchEvent then turns finger movement into a damped offset, changes the header state and calls
 * offsetHeaderAndTarget, which moves both views and reports the distance from mOriginalOffsetTop.
 * On release or through the public API, ValueAnimators move the header to a target top, and their
 * listeners set the final state. mOriginalOffsetTop is the shared resting top: it is
 * -mHeaderHeight + mRefreshOffset normally, and the travel card location while the zenvelix floor
 * is open.
 */
package com.taobao.trip.home.view.refreshlayout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.utils.HomeRecycleViewCanScrollUtil;
import com.taobao.trip.home.innertab.HomeTabAdapter;
import com.taobao.trip.home.innertab.HomeTabInterface;
import com.taobao.trip.home.utils.HomeRefreshViewUnitUtils;

import app.util.RelativeRuleLayout;
import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;

/**
 * Layout holding a refresh header and a scrollable target view. The header and the target are
 * offset together while the user drags.
 *
 * 这个类是用于类似飞猪首页头部，第二屏，下拉刷新三合一的功能，
 * 目前只针对Home的首页的下拉layout
 *
 * Main progress: 1，跟随手指下移动。　2，根据是否滚动到顶部，判断要不要继续跟随开启Fliggy Floor。　３，根据设定偏移量，进行整偏移
 */
@SuppressLint("ClickableViewAccessibility")
public class ZenvelixHomePageRefreshLayout extends ViewGroup {

    /**
     * Hook flag read at the start of most methods. When InstrumentAPI.support accepts the method's
     * key, the arguments go to surgeon$dispatch, the method returns that result, and its own body
     * is skipped. Each anonymous class declares its own flag with its own keys.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * autoShowZenvelixFloor calls onEnd once, when its animation either ends or is cancelled.
     */
    public static interface AnimatorEndCallback {
        public void onEnd();
    }

    /**
     * Start top of the latest animation, written by each animate method.
     * animateToPositionWithDuration reads it to turn the animated top into a progress fraction.
     */
    protected int mFrom;
    /**
     * Set when a zenvelix-floor-enabled drag moves from PULL_TO_REFRESH to RELEASE_TO_REFRESH, and
     * cleared when the plain refresh path reaches its threshold. setRefreshingInternal(false)
     * reads it to decide whether to move to PREPARE_TO_CLOSE_ZENVELIX_FLOOR before going back.
     */
    private boolean mReleaseArmed = false;

    /**
     * Base duration. animateToPosition runs for this plus 50, so 350 ms, while the other animators
     * use a literal 300.
     */
    private static final long ANIMATE_TO_TRIGGER_DURATION = 300;

    /**
     * Header view height, converted to pixels in the constructor
     */
    private int sHeaderHeight = 180;

    /**
     * Scaled by the screen density in the constructor
     */
    private int sScaledDistance = 40;

    /**
     * Current top of the refresh header
     */
    protected int mCurrentTargetOffsetTop;

    /**
     * Offset of the header's resting position from the top of the layout
     */
    protected int mRefreshOffset;

    /**
     * Implement this interface to get refresh callbacks.
     */
    public interface OnPullRefreshListener {

        /**
         * This layout never calls this method itself. It hands the listener to the header through
         * setPullRefreshListener in createHeaderView, setHeaderView and setOnPullRefreshListener.
         */
        void onStateChanged(boolean off, boolean overOneStep, BaseRefreshHeaderState.RefreshState preState, BaseRefreshHeaderState.RefreshState currentState);

        /**
         * Called when a refresh is triggered
         */
        void onRefresh();

        /**
         * Called as the view is translated
         *
         * @param distance positive value means translated down
         *                 negative value means translated up
         */
        void onPullDistance(int distance);


    }

    /**
     * Read once in the constructor. It is added to mHeaderHeight, optionally added to
     * mRefreshOffset and mHeaderViewHeight by the offset setters, and subtracted in
     * computeOffsetForHeight.
     */
    private int mStatusBarHeight = 0;

    /**
     * Marks that no pointer is tracked. The up and cancel cases, and getPointerIndex when an id
     * has vanished, reset mActivePointerId to this value.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * The header child whose top is the reference for every offset. It is created by
     * createHeaderView or supplied by setHeaderView. Many touch and animation paths use it without
     * a null check, so it must exist before those paths run.
     */
    BaseRefreshHeaderState mRefreshHeader;


    /**
     * The first child that is not the header. ensureTargetView finds it lazily and keeps it
     * afterwards, even if the children change.
     */
    private View mTargetView;


    /**
     * Layout height of the refresh header
     */
    private int mHeaderHeight = -1;
    /**
     * Current refresh header width
     */
    protected int mHeaderViewWidth;
    /**
     * Current refresh header height
     */
    protected int mHeaderViewHeight;

    /**
     * Sometimes header can be larger, so we have to offset it totally
     */
    protected int mOriginalOffsetTop;

    /**
     * Screen density, used only in the constructor to scale sScaledDistance.
     */
    protected float mDensity;

    /**
     * heightPixels bounds and damps the drag in onTouchEvent, and widthPixels gives the header its
     * first width.
     */
    protected DisplayMetrics mDisplayMetrics;



    /**
     * Posts the pending second floor action on the main thread
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The second-floor action stored by autoShowSecondFloor. runPendingAction posts it once the
     * header reaches NONE, and the runnable clears this field after it runs.
     */
    private Runnable mPendingRunnable = null;
    /**
     * whether is refreshing
     */
    private boolean mRefreshing;

    /**
     * whether the listener is told when the refresh animation ends
     */
    private boolean mNotifyOnRefresh;

    /**
     * Set once a move passes the touch slop in onInterceptTouchEvent. onTouchEvent moves the
     * header only while this is true, and up or cancel clear it.
     */
    private boolean mIsDragging;

    /**
     * trigger start dragging
     */
    protected int mTouchSlop;

    /**
     * the distance to trigger refresh
     */
    private int mDistanceToRefresh = -1;

    /**
     * drag ui to trigger secondfloor
     */
    private int mDistanceToSecondFloor = -1;

    /**
     * drag ui to trigger zenvelix floor
     */
    private int mDistanceToZenvelixFloor = -1;


    /**
     * zenvelix floor card locations
     */
    protected int mTravelCardLocation = -1500;

    /**
     * Id of the pointer whose Y drives the drag. It is replaced on ACTION_POINTER_DOWN and when
     * the active pointer lifts.
     */
    private int mActivePointerId = INVALID_POINTER;

    /**
     * When false, onLayout places the target with offset 0, so the target stays put while the
     * header moves over it.
     */
    private boolean mTargetScrollWithLayout = true;

    /**
     * Multiplies the raw drag offset before damping. setDragRate accepts only values strictly
     * between 0 and 1, so this default of 1.0 can only be lowered.
     */
    private float mDragRate = 1.0f;

    /**
     * Receives onPullDistance from notifyPullDistance and onRefresh from mRefreshEndListener.
     */
    private OnPullRefreshListener mPullRefreshListener;

    /**
     * Created in the constructor with factor 2 and shared by every animator, so all header motions
     * slow down towards their end.
     */
    private DecelerateInterpolator mInterpolator;


    /**
     * Listener for the end of the header refresh animation.
     */
    private Animator.AnimatorListener mRefreshEndListener = new Animator.AnimatorListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onAnimationStart(Animator animation) {
             ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this,animation});
                return;
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
             ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this,animation});
                return;
            }
            // When the refresh animation ends and the layout is still refreshing, onRefresh is
            // sent only if the refresh came from a gesture, that is when notify was true. If
            // mRefreshing was turned off while the animation ran, the remaining gap to the resting
            // top is closed at once. In both cases the cached top is then re-read and the distance
            // reported.
            if (mRefreshHeader != null) {
                if (mRefreshing) {
                    if (mNotifyOnRefresh && mPullRefreshListener != null) {
                        mPullRefreshListener.onRefresh();
                    }
                } else {
                    offsetHeaderAndTarget(mOriginalOffsetTop - mCurrentTargetOffsetTop);
                }
                // Re-read after the possible jump so that mCurrentTargetOffsetTop matches the
                // header's real position.
                mCurrentTargetOffsetTop = mRefreshHeader.getTop();
                notifyPullDistance();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
             ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this,animation});
                return;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
             ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this,animation});
                return;
            }
        }
    };



    public ZenvelixHomePageRefreshLayout(Context context) {
        this(context, null);
    }


    /**
     * Converts the header height to pixels and places the header fully above the visible area. The
     * three trigger distances are stored as raw pixels and are not scaled by density. The enable
     * flags are all still false at this point.
     */
    public ZenvelixHomePageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips its own drawing by default. Clearing this flag lets it draw.
        setWillNotDraw(false);

        mDisplayMetrics = getContext().getResources().getDisplayMetrics();
        /**
         * For usages in DPI fo different screen density
         */
        mDensity = mDisplayMetrics.density;
        // Each instance converts its own values once.
        sHeaderHeight = UnitUtils.dip2px(getContext(), sHeaderHeight);
        sScaledDistance = (int) (sScaledDistance * mDensity);


        if (mZenvelixFloorEnabled || mSecondFloorEnabled) {
            if (!mPullRefreshEnabled) {
                UniApi.getLogger().e("TBSwipeRefreshLayout", "Cannot enable zenvelix floor when pull to refresh disabled!");
                return;
            }
        }

        // The header starts screen-wide and 180 dp tall. onMeasure and onLayout replace the width
        // later, and mHeaderViewHeight is the value the offset setters and setRefreshing use.
        mHeaderViewWidth = mDisplayMetrics.widthPixels;
        mHeaderViewHeight = sHeaderHeight;

        mStatusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());

        if (mHeaderHeight == -1) {
            // The layout height of the header is larger than the window, so the header can cover
            // the whole screen when pulled far. For example, a window of 1800 px and a status bar
            // of 60 give 2160 + 60 = 2220 px.
            mHeaderHeight = (int) (HomeRefreshViewUnitUtils.getWindowHeight(getContext()) * 1.2f) + mStatusBarHeight;
        }

        /**
         * The decelerate interpolator used by the header animations
         */
        mInterpolator = new DecelerateInterpolator(2f);

        // The touch slop decides when a move counts as a drag, both in onInterceptTouchEvent and
        // when closing the zenvelix floor.
        final ViewConfiguration configuration = ViewConfiguration.get(context);

        /**
         * the distance between touch event when a slide occurs, from the ViewConfiguration
         */
        mTouchSlop = configuration.getScaledTouchSlop();

        // initial offset
        mRefreshOffset = 0;
        // Initial distance to refresh
        mDistanceToRefresh = 240;
        //scroll distance of refresh header to show the second floor
        mDistanceToSecondFloor = 540;
        // These thresholds are compared with the damped drag offset in onTouchEvent: above 50
        // prepares the zenvelix floor, 240 or more arms a refresh, and above 540 prepares the
        // second floor.
        mDistanceToZenvelixFloor = 50;
        // The header starts hidden: its top is minus its full height, so its bottom lines up with
        // the top of the layout. setRefreshOffset and setRefreshOffsetPx recompute both fields
        // later using mRefreshOffset.
        mCurrentTargetOffsetTop = mOriginalOffsetTop = - mHeaderHeight + 0;


    }


    /**
     * Builds the default header, gives it the current listener and appends it as the last child.
     * Its layout params come from RelativeRuleLayout, but onMeasure and onLayout set the header's
     * size and position themselves. enablePullRefresh calls this only when no header exists yet.
     */
    protected void createHeaderView(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        mRefreshHeader = new BaseRefreshHeaderState(getContext());
        if (mPullRefreshListener!=null){
            mRefreshHeader.setPullRefreshListener(mPullRefreshListener);
        }
        RelativeLayout.LayoutParams layoutParams = RelativeRuleLayout.createRuleLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mRefreshHeader,layoutParams);
    }

    /**
     * Animates the header from one top to another and updates its progress on the way.
     *
     * @param duration animation duration in ms
     */
    private void animateToPositionWithDuration(int from, int to,int duration, Animator.AnimatorListener listener) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this,from,to,duration,listener});
            return;
        }
        // mFrom is stored so that the update listener can compute progress relative to the start
        // of this animation.
        mFrom = from;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from,to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                 ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this,animation});
                    return;
                }
                //here we get current offset top which mapping to current height, from -headerheight to offset height
                //and visibleHeight = headerHeight + currentTargetOffsetTop
                int newTop = (Integer) animation.getAnimatedValue();

                // Progress is 0 at the start and 1 when the top reaches mOriginalOffsetTop. For
                // example, from -2000 towards a resting top of -2480, a frame at -2240 gives -240
                // / -480 = 0.5. When the end point is not the resting top, progress follows the
                // same ratio and does not reach 1.
                mRefreshHeader.setProgress((newTop - mFrom) / ((float) (mOriginalOffsetTop - mFrom) * 1.f));
                //内容跟随偏移
                int offset = newTop - mRefreshHeader.getTop();
                // Each frame moves by the difference from the header's actual top, not from the
                // previous frame, so the target moves by the same step and the two stay aligned.
                offsetHeaderAndTarget(offset);
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(mInterpolator);
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }
    private void animateToPosition(int from, int to,Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this,from,to,listener});
            return;
        }
        // Like animateToPositionWithDuration, but with a fixed duration of 350 ms and without
        // updating the header's progress.
        mFrom = from;
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(from,to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this,animation});
                    return;
                }

                int newTop = (Integer) valueAnimator.getAnimatedValue();
                int offset = newTop - mRefreshHeader.getTop();

                offsetHeaderAndTarget(offset);
            }
        });
        valueAnimator.setDuration(ANIMATE_TO_TRIGGER_DURATION + 50);
        valueAnimator.setInterpolator(mInterpolator);
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.start();
    }

    /**
     * Animates the header back to the original offset.
     * @param fromDragPosition
     * @param listener
     */
    private void animateBackToOriginal(int fromDragPosition, Animator.AnimatorListener listener){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this,fromDragPosition,listener});
            return;
        }
        // The end point is read from mOriginalOffsetTop at call time, so callers that want the
        // normal resting position reset that field first. A second hook key can replace the 300 ms
        // animation itself.
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "20")) {
            surgeon1.surgeon$dispatch("20", new Object[]{this, fromDragPosition, 300, listener});
        } else {
            animateToPositionWithDuration(fromDragPosition, mOriginalOffsetTop, 300, listener);
        }


    }
    /**
     * Recomputes mTravelCardLocation from the header's travel card height and caches it. With no
     * header, the cached value is returned, which is -1500 until it is first computed.
     */
    final int computeTravelCardLocation() {

         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            return ((java.lang.Number) surgeon.surgeon$dispatch("55",new Object[]{this})).intValue();
        }

        if (mRefreshHeader != null) {
            int travelCardHeight = mRefreshHeader.getTravelCardHeight();
            mTravelCardLocation = computeOffsetForHeight(travelCardHeight);
        }
        return mTravelCardLocation;
    }

    private int computeOffsetForHeight(int offsetHeight){
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            return ((java.lang.Number) surgeon.surgeon$dispatch("54", new Object[]{this,offsetHeight})).intValue();
        }
        // Returns the header top that leaves offsetHeight + mRefreshOffset - status bar pixels of
        // the header visible. For example, a header height of 2220, an offsetHeight of 600, an
        // offset of 0 and a status bar of 60 give -1680, so the bottom sits at 540.
        return mRefreshHeader != null ? -mHeaderHeight + offsetHeight + mRefreshOffset - mStatusBarHeight : 0;

    }


    private void runPendingAction(){
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        // The action is posted, not run, so it starts after the current animation callback
        // returns. Nothing happens if the second floor was disabled after the action was stored.
        if(mPendingRunnable != null && mSecondFloorEnabled){
            mHandler.post(mPendingRunnable);
        }
    }

    private void ensureTargetView() {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // The search runs only while no target is cached, and the first non-header child wins.
        // Before a header exists, the very first child is taken.
        if (mTargetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(mRefreshHeader)) {
                    mTargetView = child;
                    break;
                }
            }
        }

    }

    /**
     * Returns -1 when the pointer id is not present in this event. Both callers treat -1 as a
     * reason to stop handling the event.
     */
    private float getPointerY(MotionEvent ev, int pointerId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((java.lang.Number) surgeon.surgeon$dispatch("5", new Object[]{this,ev, Integer.valueOf(pointerId)})).floatValue();
        }
        final int index = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    private int getPointerIndex(MotionEvent ev, int id) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            return ((java.lang.Number) surgeon.surgeon$dispatch("53", new Object[]{this,ev,Integer.valueOf(id)})).intValue();
        }
        // Also clears mActivePointerId when the id is gone. onSecondaryPointerUp then stops, and
        // in onTouchEvent the invalid index reaches the catch around getY.
        int activePointerIndex = MotionEventCompat.findPointerIndex(ev, id);
        if (activePointerIndex == -1) {
            mActivePointerId = INVALID_POINTER;
        }
        return activePointerIndex;
    }

    /**
     * Start Y of the current multi-touch segment. The offset for that segment is measured from it.
     */
    private float mActiveTouchY;

    /**
     * The pointer used by the last multi-touch move. When it differs from mActivePointerId,
     * onTouchEvent knows the drag has switched to another pointer.
     */
    private int mSavedPointerId = -1;

    // drag offsets and touch positions kept across pointer switches
    private int mCumulativeOffset = 0;

    /**
     * The offset of the latest move. It becomes the base offset when the drag continues with
     * another pointer.
     */
    private int mLastDragOffset;

    /**
     * The down Y that onInterceptTouchEvent compares with later moves to test the slop.
     */
    private float mInterceptTouchY;

    /**
     * The down Y for single-pointer drags: in onTouchEvent the offset is touchY minus this value.
     */
    private int mDownY;

    private int mLastMoveY = 0;

    private int mSavedMoveY = 0;

    /**
     * Set by ACTION_POINTER_DOWN and cleared on up or cancel. It switches onTouchEvent to
     * segment-based offsets that survive pointer changes.
     */
    private boolean mIsMultiTouch = false;

    /**
     * Picks a new active pointer when the active one goes up.
     * @param ev pointer up event.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this,ev});
            return;
        }
        // The lifting pointer is still part of this event, so its index is known and one of the
        // others can replace it.
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // Only index 0 or 1 is considered as the replacement, so with three or more pointers
            // the choice is always one of the first two.
            mActiveTouchY = MotionEventCompat.getY(ev, newPointerIndex);
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
        // The active pointer's Y is re-read from this event, which restarts segment measurement
        // from here. If the id is missing, getPointerIndex has already set it to INVALID_POINTER
        // and the method returns.
        final int pointerIndex1 = getPointerIndex(ev, mActivePointerId);
        if (mActivePointerId == INVALID_POINTER) {
            return;
        }
        mActiveTouchY = MotionEventCompat.getY(ev, pointerIndex1);
    }



    /*
     * Intercepts the drag when the child is scrolled to the top or the header is in a non-idle state.
     */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return ((java.lang.Boolean) surgeon.surgeon$dispatch("4", new Object[]{this,ev})).booleanValue();
        }
        //Timely processing to change target view
        ensureTargetView();

        int action = MotionEventCompat.getActionMasked(ev);


        //------------------------------------- refresh header compatible -------------------------------------
        if(mRefreshHeader != null && mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.AUTO_TO_SECOND_FLOOR){
            // While the second floor is shown automatically, every event is taken from the child.
            // onTouchEvent accepts these events because the header is not in NONE.
            return true;
        }

        if(mRefreshHeader != null && (mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.PREPARE_TO_CLOSE_ZENVELIX_FLOOR ||
                        mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_START)){
            // While the zenvelix floor is opening or being closed, touches also stay with this
            // layout, so the child cannot scroll in the middle of the animation.
            return true;
        }

        boolean canPullRefresh;
        boolean canReleaseZenvelixFloor;



        // A drag can be taken only if pull to refresh is enabled and the child is at its top, or
        // if the header is already out of NONE, for example while refreshing or with a floor open.
        if(mPullRefreshEnabled){
            canPullRefresh = isChildScrollToTop();
        }else{

            canPullRefresh = false;
        }

        if(!canPullRefresh && mRefreshHeader != null && mRefreshHeader.getCurrentState() != BaseRefreshHeaderState.RefreshState.NONE ){
            canPullRefresh = true;
        }
        // With the zenvelix floor open, touches are still inspected so that an upward swipe can
        // close it.
        canReleaseZenvelixFloor = mRefreshHeader != null && mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END;
        // If neither holds, the child keeps the gesture and nothing below runs.
        if(!canPullRefresh && !canReleaseZenvelixFloor){
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Recorded before anything else so that onTouchEvent can measure single-pointer
                // drags from the down point.
                mDownY = (int) ev.getY();

                final int index = MotionEventCompat.getActionIndex(ev);
                // A pointer is adopted only when none is tracked, so a held id stays until up or
                // cancel resets it.
                if (mActivePointerId == INVALID_POINTER) {
                    mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                    mActiveTouchY = ev.getY();
                    mSavedPointerId = mActivePointerId;
                }
                mIsDragging = false;
                final float initialDownY = getPointerY(ev, mActivePointerId);
                if (initialDownY == -1) {
                    return false;
                }

                mInterceptTouchY = initialDownY;

                if (mRefreshHeader != null && mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.REFRESHING) {
                    // A new touch during a refresh ends it. setRefreshing(false) leads to
                    // setRefreshingInternal(false, false), which either animates back or parks the
                    // header at the travel card.
                    setRefreshing(false);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == INVALID_POINTER) {
                    UniApi.getLogger().e("TBSwipeRefreshLayout",
                            "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }

                final float y = getPointerY(ev, mActivePointerId);
                if (y == -1) {
                    return false;
                }

                float yDiff = 0;
                float ySlopDiff = 0;

                // With the child at its bottom, an upward move counts; at its top, a downward move
                // counts. isChildScrollToBottom returns false whenever the child is also at its
                // top, so the top branch applies in that case. For example, with a slop of 24,
                // moving from 500 to 530 at the top gives 30 > 24 and starts a drag.
                if(isChildScrollToBottom()){
                    yDiff = mInterceptTouchY - y;
                    ySlopDiff = yDiff;
                    if (ySlopDiff > mTouchSlop && !mIsDragging) {
                        mIsDragging = true;

                    }

                }else if (isChildScrollToTop()){
                    yDiff = y - mInterceptTouchY;
                    ySlopDiff = yDiff;
                    if (ySlopDiff > mTouchSlop && !mIsDragging) {
                        mIsDragging = true;
                    }
                }


                //---------------------------------ZenvelixFloor trigger by yDiff ------------------------------

                if(mRefreshHeader != null && mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END ||
                        mRefreshHeader != null && mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_START){
                    // An upward swipe past the slop while the zenvelix floor is open or opening
                    // closes it. The resting top is reset first, so the animation returns to the
                    // normal position.
                    if(mInterceptTouchY - y > mTouchSlop && !mIsDragging){
                        mIsDragging = true;
                        //animate backward and after that return home
                        mOriginalOffsetTop = - mHeaderHeight + mRefreshOffset;
                        mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.PREPARE_TO_CLOSE_ZENVELIX_FLOOR);
                        Animator.AnimatorListener listener = new Animator.AnimatorListener() {

                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onAnimationStart(Animator animation) {
                                 ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this,animation});
                                    return;
                                }

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                 ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "2")) {
                                    surgeon.surgeon$dispatch("2", new Object[]{this,animation});
                                    return;
                                }
                                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                 ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "3")) {
                                    surgeon.surgeon$dispatch("3", new Object[]{this,animation});
                                    return;
                                }
                                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                 ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "4")) {
                                    surgeon.surgeon$dispatch("4", new Object[]{this,animation});
                                    return;
                                }
                            }
                        };
                        // Animates over 300 ms from the current top to the reset resting top. The
                        // listener returns the state to NONE when the animation ends or is
                        // cancelled.
                        animateBackToOriginal(mCurrentTargetOffsetTop, listener);
                    }
                }

                //---------------------------------ZenvelixFloor trigger by yDiff ------------------------------

                break;

            case MotionEvent.ACTION_UP: {
                mIsDragging = false;
                mActivePointerId = INVALID_POINTER;
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                mActivePointerId = INVALID_POINTER;
                break;
        }

        // Returning true takes the rest of the gesture from the child, which then receives
        // ACTION_CANCEL, and later events go to onTouchEvent.
        return mIsDragging;

    }

    /**
     * Lays out only the target and the header, placing both from mCurrentTargetOffsetTop so that a
     * relayout keeps any dragged position. Other children are not laid out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this,changed,Integer.valueOf(l),Integer.valueOf(t),Integer.valueOf(r),Integer.valueOf(b)});
            return;
        }
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (mTargetView == null) {
            ensureTargetView();
        }
        if (mTargetView == null) {
            return;
        }
        final View child = mTargetView;
        final int childW = width - getPaddingLeft() - getPaddingRight();
        final int childH = height - getPaddingTop() - getPaddingBottom();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        // offset is how far the header's bottom sits below the layout top. With a top of -2220 and
        // a height of 2220 it is 0. After dragging to -1980 it is 240, so the target sits 240 px
        // lower.
        int offset = mCurrentTargetOffsetTop + mHeaderHeight;
        if (!mTargetScrollWithLayout) {
            offset = 0;
        }
        // At rest, offset equals mRefreshOffset, called R here. With target offset enabled, the
        // target's top is moved down by R while its bottom stays at the padding edge, so it is R
        // shorter and starts below the header band. With it disabled, the target fills the padded
        // box under the band.
        child.layout(childLeft, childTop + (mTargetOffsetEnabled?offset:(offset-mRefreshOffset)), childLeft + childW, childTop + childH + offset - mRefreshOffset);



        if (mRefreshHeader != null) {
            mHeaderViewWidth = HomeRefreshViewUnitUtils.getScreenWidth(getContext());
            // The header is laid out with mHeaderHeight, not its own mHeaderViewHeight, and with
            // the current screen width.
            mRefreshHeader.layout(0, mCurrentTargetOffsetTop, mHeaderViewWidth, mCurrentTargetOffsetTop + mHeaderHeight);
        }

    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this,Integer.valueOf(widthMeasureSpec),Integer.valueOf(heightMeasureSpec)});
            return;
        }

        // super sizes this layout from the specs. The target is then measured to fill the padded
        // box exactly, and the header gets the target's width and the tall mHeaderHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTargetView == null) {
            ensureTargetView();
        }
        if (mTargetView == null) {
            return;
        }
        mTargetView.measure(MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));

        if (mRefreshHeader != null) {
            mHeaderViewWidth = mTargetView.getMeasuredWidth();
            mRefreshHeader.measure(MeasureSpec.makeMeasureSpec(mHeaderViewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((java.lang.Boolean) surgeon.surgeon$dispatch("6", new Object[]{this,ev})).booleanValue();
        }

        final int action = MotionEventCompat.getActionMasked(ev);

        // The same gate as in onInterceptTouchEvent: the header moves only if the child is at its
        // top with pull refresh on, or the header is already out of NONE.
        boolean canPullRefresh = false;

        if(mPullRefreshEnabled){
            canPullRefresh = isChildScrollToTop();
        }else{
            canPullRefresh = false;
        }
        if(!canPullRefresh && mRefreshHeader != null && mRefreshHeader.getCurrentState() != BaseRefreshHeaderState.RefreshState.NONE ){
            canPullRefresh = true;
        }
        if (!canPullRefresh) {
            return false;
        }

        // A second hook key receives the event and its masked action once the gate has passed,
        // replacing the whole switch below.
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "7")) {
            return ((java.lang.Boolean) surgeon1.surgeon$dispatch("7", new Object[]{this, ev, Integer.valueOf(action)})).booleanValue();
        }

        switch (action) {

            case MotionEvent.ACTION_MOVE: {
                // If no pointer is tracked, the pointer of this move is adopted, and its Y becomes
                // the start of the multi-touch segment.
                if (mActivePointerId == INVALID_POINTER) {
                    mActivePointerId = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));
                    mActiveTouchY = ev.getY();
                    mSavedPointerId = mActivePointerId;
                }

                float y;
                try {
                    y = MotionEventCompat.getY(ev, getPointerIndex(ev, mActivePointerId));

                } catch (IllegalArgumentException e) {
                    // An invalid pointer index makes getY throw. The event is then consumed
                    // without moving the header.
                    e.printStackTrace();
                    return true;
                }
                // the drag works on whole pixels
                int touchY = (int) y;


                int offset;
                // With several pointers the offset is built from segments. If the active pointer
                // has changed since the last move, the last offset becomes the new base. For
                // example, after dragging to 150, a second pointer lands at 400 and moves to 430:
                // that move gives 150 + 30 = 180 and stores 150 as the base, and a later move to
                // 440 gives 190.
                if(mIsMultiTouch){
                    if(mSavedPointerId == mActivePointerId){
                        offset = (int) (mCumulativeOffset+ (touchY - mActiveTouchY));
                        mSavedMoveY = (int) (mLastMoveY + (touchY - mActiveTouchY));
                        mLastDragOffset = offset;
                    } else {
                        offset = (int) (mLastDragOffset + (touchY - mActiveTouchY));
                        int lastMoveYCache = mSavedMoveY;
                        mSavedPointerId = mActivePointerId;
                        mCumulativeOffset = mLastDragOffset;
                        mLastMoveY = lastMoveYCache;
                    }
                }else{
                    // Both bases are kept equal to the single-pointer offset, so a second pointer
                    // can continue from the same place.
                    offset = touchY - mDownY;
                    mCumulativeOffset = offset;
                    mLastDragOffset = offset;
                    mLastMoveY = touchY;
                    mSavedMoveY = touchY;
                }

                if (mIsDragging) {
                    // Damping: offset * H / (H + offset) / 1.1, capped at H, where H is the screen
                    // height. For example, with H = 2400 a raw offset of 600 gives 600 * 0.8 / 1.1
                    // = 436, so the header lags more the further it is pulled.
                    offset = (int) (offset * mDragRate);
                    offset = Math.min(mDisplayMetrics.heightPixels,
                            (int)((float) offset * (float) ((float) mDisplayMetrics.heightPixels / (mDisplayMetrics.heightPixels + offset) / 1.1)));

                    // A negative offset, meaning the finger is above its start, returns false
                    // without moving anything. dragPercent is the fraction of the refresh
                    // distance, clamped to 1: 120 of 240 gives 0.5.
                    final float originalDragPercent = offset * 1.0f / mDistanceToRefresh;
                    if (originalDragPercent < 0) {
                        return false;
                    }
                    float dragPercent = Math.min(1f, Math.abs(originalDragPercent));

                    // With the zenvelix floor on, a pull from NONE past 50 px only prepares the
                    // floor, and opening happens on release. From other states, the refresh steps
                    // below apply.
                    if(mZenvelixFloorEnabled){

                        //-------------------------------------------blue sky ----------------------------------
                        if(mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.NONE){
                            //trigger zenvelix floor
                            if(offset>mDistanceToZenvelixFloor){
                                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.PREPARE_TO_ZENVELIX_FLOOR);
                            }

                        }else{
                            //===============================pull_to_refresh =================================

                            if(offset < mDistanceToRefresh){
                                //pull to refresh
                                if(mRefreshHeader != null && (mRefreshHeader.getCurrentState() != BaseRefreshHeaderState.RefreshState.NONE
                                        && mRefreshHeader.getCurrentState()!= BaseRefreshHeaderState.RefreshState.PREPARE_TO_ZENVELIX_FLOOR
                                        && mRefreshHeader.getCurrentState()!= BaseRefreshHeaderState.RefreshState.PREPARE_TO_CLOSE_ZENVELIX_FLOOR) ){
                                    // PREPARE_TO_ZENVELIX_FLOOR and PREPARE_TO_CLOSE_ZENVELIX_FLOOR
                                    // are not overwritten when the pull falls below the refresh
                                    // distance.
                                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.PULL_TO_REFRESH);
                                }
                            } else {
                                //pull_to_refresh into release_to_refresh
                                if(mRefreshHeader.getCurrentState()== BaseRefreshHeaderState.RefreshState.PULL_TO_REFRESH){
                                    // Only PULL_TO_REFRESH moves on to RELEASE_TO_REFRESH.
                                    // mReleaseArmed records that this refresh came through the
                                    // zenvelix-floor path, so setRefreshingInternal later closes
                                    // it through PREPARE_TO_CLOSE_ZENVELIX_FLOOR.
                                    mReleaseArmed = true;
                                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.RELEASE_TO_REFRESH);
                                }

                            }


                            //===============================pull_to_refresh =================================
                        }
                        //end of blue sky

                    } else {

                        //===============================pull_to_refresh =================================
                        if(offset < mDistanceToRefresh){
                            //pull to refresh
                            if(mRefreshHeader != null && (mRefreshHeader.getCurrentState()== BaseRefreshHeaderState.RefreshState.NONE || mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.RELEASE_TO_REFRESH) ){
                                // Below 240 px, NONE or RELEASE_TO_REFRESH becomes
                                // PULL_TO_REFRESH, so pulling back up before lifting cancels an
                                // armed refresh.
                                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.PULL_TO_REFRESH);
                            }
                        } else {
                            //pull_to_refresh or release to refresh into second floor
                            if(mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.PULL_TO_REFRESH ||
                                    mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.RELEASE_TO_REFRESH ||
                                    mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.PREPARE_TO_SECOND_FLOOR){
                                // At or past 240 px the state becomes PREPARE_TO_SECOND_FLOOR
                                // above 540 px with the second floor on, and RELEASE_TO_REFRESH
                                // otherwise. Dropping from 600 back to 400 therefore returns from
                                // the second floor to release.
                                mReleaseArmed = false;
                                if(mSecondFloorEnabled && offset > mDistanceToSecondFloor){
                                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.PREPARE_TO_SECOND_FLOOR);
                                }else{
                                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.RELEASE_TO_REFRESH);
                                }
                            }

                        }
                        //===============================pull_to_refresh =================================

                    }

                    //get progress value of [0.0, 1.0] to notify view's interpolate
                    mRefreshHeader.setProgress(dragPercent);
                    // top offset to compute UI move distance
                    int distance = offset - (mCurrentTargetOffsetTop - mOriginalOffsetTop);
                    // distance is the step still needed so that the header's offset from the
                    // resting top equals the damped offset. If the header is 100 px below rest and
                    // the offset is 180, it moves 80 more. With the zenvelix floor open, the
                    // resting top is the travel card.
                    offsetHeaderAndTarget(distance);


                }
            }

            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // a second pointer takes over the drag
                final int index = MotionEventCompat.getActionIndex(ev);
                if (index < 0) {
                    return false;
                }
                // The new pointer's Y starts the next segment. mSavedPointerId is left unchanged
                // so that the next move detects the switch.
                mActiveTouchY = MotionEventCompat.getY(ev, index);
                mActivePointerId = MotionEventCompat.getPointerId(ev, index);
                mIsMultiTouch = true;
            }
            break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no tracked pointer is ignored and leaves the state as it
                // is.
                if (mActivePointerId == INVALID_POINTER) {
                    return false;
                }

                // Ends the drag before the release branches, so events that follow do not move the
                // header until a new slop is passed.
                mIsDragging = false;

                // The release is handled by state: open the zenvelix floor, show the second floor,
                // start a refresh, park at the travel card, or go back to rest. ZENVELIX_FLOOR_END
                // is left where it is.
                if(mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.PREPARE_TO_ZENVELIX_FLOOR && mZenvelixFloorEnabled){
                    //new animator to open fliggyfloor
                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_START);

                    Animator.AnimatorListener listener = new Animator.AnimatorListener() {

                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this,animation});
                                return;
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                             ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "2")) {
                                surgeon.surgeon$dispatch("2", new Object[]{this,animation});
                                return;
                            }
                            mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END);
                            // The top is re-read so that later drags and distance reports start
                            // from where the animation actually stopped.
                            mCurrentTargetOffsetTop = mRefreshHeader.getTop();
                            // From now on the open zenvelix floor is the resting position, so pull
                            // distances and later returns are measured from the travel card.
                            mOriginalOffsetTop = computeTravelCardLocation();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                             ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "3")) {
                                surgeon.surgeon$dispatch("3", new Object[]{this,animation});
                                return;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "4")) {
                                surgeon.surgeon$dispatch("4", new Object[]{this,animation});
                                return;
                            }
                        }
                    };
                    // The opening animation has its own hook key, which receives the start top and
                    // the listener.
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "25")) {
                        surgeon2.surgeon$dispatch("25", new Object[]{this, mCurrentTargetOffsetTop, listener});
                    } else {
                        // Animates for 350 ms from the current top to the travel card location
                        // computed at this moment.
                        animateToPosition(mCurrentTargetOffsetTop, computeTravelCardLocation(), listener);
                    }
                } else {
                    if(mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.PREPARE_TO_SECOND_FLOOR){
                        //new  animator to show second floor
                        mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.SECOND_FLOOR_START);

                        Animator.AnimatorListener listener = new Animator.AnimatorListener() {

                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onAnimationStart(Animator animation) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this,animation});
                                    return;
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "2")) {
                                    surgeon.surgeon$dispatch("2", new Object[]{this,animation});
                                    return;
                                }
                                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.SECOND_FLOOR_END);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "3")) {
                                    surgeon.surgeon$dispatch("3", new Object[]{this,animation});
                                    return;
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                 ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "4")) {
                                    surgeon.surgeon$dispatch("4", new Object[]{this,animation});
                                    return;
                                }
                            }
                        };
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "26")) {
                            surgeon2.surgeon$dispatch("26", new Object[]{this, mCurrentTargetOffsetTop, listener});
                        } else {
                            ISurgeon surgeon3 = $surgeonFlag;
                            // The second floor top leaves a full window height, plus
                            // mRefreshOffset, minus the status bar, of the header visible. A hook
                            // key can supply another value.
                            int secondFloorTop = InstrumentAPI.support(surgeon3, "56")
                                    ? ((Integer) surgeon3.surgeon$dispatch("56", new Object[]{this})).intValue()
                                    : computeOffsetForHeight(HomeRefreshViewUnitUtils.getWindowHeight(getContext()));
                            animateToPosition(mCurrentTargetOffsetTop, secondFloorTop, listener);
                        }
                    } else {
                        if(mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.RELEASE_TO_REFRESH){
                            // Starts a refresh with notify set, so the listener gets onRefresh
                            // once the header reaches the refresh position.
                            setRefreshingInternal(true, true /* notify */);
                        } else {
                            if (mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.PULL_TO_REFRESH && mZenvelixFloorEnabled) {
                                // An unfinished pull with the zenvelix floor on does not refresh; it
                                // parks the header at the travel card.
                                mRefreshing = false;

                                mOriginalOffsetTop = computeTravelCardLocation();

                                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END);
                                // The destination is the mTravelCardLocation just cached by
                                // computeTravelCardLocation above.
                                animateToPositionWithDuration(mCurrentTargetOffsetTop, mTravelCardLocation, 300, null);
                            } else {
                                // Any other release returns to the normal resting top in state
                                // NONE. An open zenvelix floor is left in place.
                                if(mRefreshHeader.getCurrentState() != BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END){
                                    mRefreshing = false;
                                    mOriginalOffsetTop = -mHeaderHeight + mRefreshOffset;
                                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);
                                    animateBackToOriginal(mCurrentTargetOffsetTop, null);
                                }
                            }
                        }
                    }
                }

                // Multi-touch bookkeeping is reset for the next gesture. Up and cancel always
                // return false from here.
                mActivePointerId = INVALID_POINTER;
                mIsMultiTouch = false;
                mCumulativeOffset = 0;
                mLastMoveY = 0;
                return false;

        }
        // Moves and pointer changes that reach this point report the event as handled.
        return true;
    }

    /**
     * Moves the header to the current travel card location when the zenvelix floor is shown.
     */
    public void autoAdjustZenvelixFloorHeight() {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this});
            return;
        }
        // Calling this requires a header once the zenvelix floor is enabled. It does nothing unless
        // the floor is fully open.
        if (mZenvelixFloorEnabled) {
            if (mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END) {
                // distance is the gap from the header's top to the freshly computed travel card
                // location. For example, a card at -1700 and a header at -1680 give -20, which
                // moves both views up 20 px.
                int distance = computeTravelCardLocation() - mRefreshHeader.getTop();
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "29")) {
                    surgeon1.surgeon$dispatch("29", new Object[]{this, Integer.valueOf(distance)});
                } else {
                    // offset without notifying the pull distance
                    mRefreshHeader.bringToFront();
                    mRefreshHeader.offsetTopAndBottom(distance);
                    ensureTargetView();
                    mTargetView.offsetTopAndBottom(distance);
                    mCurrentTargetOffsetTop = mRefreshHeader.getTop();
                }
                // The resting top follows the card, so later drags and distance reports are
                // measured from it.
                mOriginalOffsetTop = computeTravelCardLocation();
                UniApi.getLogger().d("TopService", "autoAdjustZenvelixFloorHeight");
            }
        }
    }

    /**
     * Auto show zenvelix floor.
     *
     * @param finishCallback The call indicates the animation is finished or canceled
     */
    public void autoShowZenvelixFloor(final AnimatorEndCallback finishCallback) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this,finishCallback});
            return;
        }

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {

            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animator animation) {
                 ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this,animation});
                    return;
                }
                // The state is set when the animation actually starts, not when the method is
                // called.
                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.PREPARE_TO_ZENVELIX_FLOOR);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                 ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this,animation});
                    return;
                }
                // Until this point, distances reported during the animation are measured from the
                // old resting top.
                mOriginalOffsetTop = computeTravelCardLocation();
                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_START);
                // Both states are set back to back, so the header passes through
                // ZENVELIX_FLOOR_START and ends in ZENVELIX_FLOOR_END.
                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END);

                if (finishCallback != null) {
                    finishCallback.onEnd();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                 ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this,animation});
                    return;
                }
                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);

                if (finishCallback != null) {
                    finishCallback.onEnd();
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                 ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this,animation});
                    return;
                }

            }
        };

         ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "23")) {
            surgeon1.surgeon$dispatch("23", new Object[]{this, listener});
            return;
        }
        // The animation starts from the resting top, not the current top, and does not check the
        // current state first.
        animateToPosition(mOriginalOffsetTop, computeTravelCardLocation(), listener);
    }

    /**
     * Auto show second floor. The action waits until the header is back in the NONE state.
     */
    public void autoShowSecondFloor(final long delay) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this,Long.valueOf(delay)});
            return;
        }
        // Only when the zenvelix floor is off and the second floor is on. Otherwise the request is
        // dropped.
        if(!mZenvelixFloorEnabled && mSecondFloorEnabled){
            Runnable threadRefresh = new Runnable() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                     ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // Runs the scroll and then clears the slot, so runPendingAction has nothing
                    // left to post.
                    autoScrollToSecondFloor(delay);

                    mPendingRunnable = null;
                }
            };
            // A later call replaces a pending action that has not run yet.
            mPendingRunnable = threadRefresh;
            //90% of the case,state is NONE, directly run the pending task, or just store the task until
            //NONE case arrived
            if(mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.NONE){
                runPendingAction();
            }

        }
    }

    /**
     * Scrolls the header to the second floor and closes it again after the delay.
     */
    private void autoScrollToSecondFloor(final long delay) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, Long.valueOf(delay)});
            return;
        }
        // The start top is captured now and used by the animation below.
        final int fromDragPos = mCurrentTargetOffsetTop;

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {

            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animator animation) {
                 ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this,animation});
                    return;
                }
                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.AUTO_TO_SECOND_FLOOR);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                 ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "2")) {
                    surgeon2.surgeon$dispatch("2", new Object[]{this,animation});
                    return;
                }
                // After the delay, the floor closes only if the state is still
                // AUTO_TO_SECOND_FLOOR. If a user action has changed the state, the header is left
                // where it is.
                mHandler.postDelayed(new Runnable() {

                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                         ISurgeon surgeon3 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon3, "1")) {
                            surgeon3.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        //state not changed by user
                        if(mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.AUTO_TO_SECOND_FLOOR){
                            closeAutoSecondFloor();
                        }

                    }
                }, delay);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                 ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "3")) {
                    surgeon2.surgeon$dispatch("3", new Object[]{this,animation});
                    return;
                }
                // A cancelled animation closes the floor at once, with no delay.
                closeAutoSecondFloor();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                 ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "4")) {
                    surgeon2.surgeon$dispatch("4", new Object[]{this,animation});
                    return;
                }
            }
        };
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "27")) {
            surgeon1.surgeon$dispatch("27", new Object[]{this, fromDragPos, listener});
        } else {
            ISurgeon surgeon2 = $surgeonFlag;
            int secondFloorTop = InstrumentAPI.support(surgeon2, "57")
                    ? ((Integer) surgeon2.surgeon$dispatch("57", new Object[]{this})).intValue()
                    : computeOffsetForHeight(HomeRefreshViewUnitUtils.scaleForScreen(getContext(), 450));
            animateToPosition(fromDragPos, secondFloorTop, listener);
        }
    }

    /**
     * Returns the header from the auto shown second floor to its original offset.
     */
    private void closeAutoSecondFloor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        // The same order as the other close paths: reset the resting top, set NONE, then animate
        // back over 300 ms. No pending action is run afterwards.
        mOriginalOffsetTop = - mHeaderHeight + mRefreshOffset;
        mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);
        animateBackToOriginal(mCurrentTargetOffsetTop, null);
    }

    public void closeSecondFloor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[]{this});
            return;
        }
        // Acts only in SECOND_FLOOR_END and returns the header to the normal resting top in state
        // NONE.
        if (mRefreshHeader != null && mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.SECOND_FLOOR_END) {
            mOriginalOffsetTop = -mHeaderHeight + mRefreshOffset;
            mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);
            animateBackToOriginal(mCurrentTargetOffsetTop, null);
        }
    }

    public float getDistanceToZenvelixFloor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return ((java.lang.Number) surgeon.surgeon$dispatch("40", new Object[]{this})).floatValue();
        }
        // Stored as an int, 50 by default, and returned as a float.
        return mDistanceToZenvelixFloor;
    }

    public float getDistanceToRefresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return ((java.lang.Number) surgeon.surgeon$dispatch("39", new Object[]{this})).floatValue();
        }
        return mDistanceToRefresh;
    }


    /**
     * @return own height of headerview
     */
    public int getHeaderViewHeight() {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return ((java.lang.Number) surgeon.surgeon$dispatch("49",
                    new Object[]{this})).intValue();
        }
        // The header's own height: 180 dp in pixels, plus the status bar when an offset setter
        // asked for it. This is not the layout height mHeaderHeight.
        return mHeaderViewHeight;
    }

    public BaseRefreshHeaderState getRefreshHeader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            return (BaseRefreshHeaderState) surgeon.surgeon$dispatch("50",
                    new Object[]{this});
        }
        return mRefreshHeader;
    }

    /**
     * Changes the refresh state with animation.
     */
    private void setRefreshingInternal(boolean refreshing, boolean notify) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this,
                    Boolean.valueOf(refreshing), Boolean.valueOf(notify)});
            return;
        }
        if (mRefreshHeader == null) {
            return;
        }
        // Nothing happens when the requested value equals mRefreshing, so repeated calls do not
        // restart animations.
        if (mRefreshing != refreshing) {
            // mRefreshEndListener reads this flag when the refresh animation ends.
            mNotifyOnRefresh = notify;
            ensureTargetView();
            mRefreshing = refreshing;

            if (mRefreshing) {
                mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.REFRESHING);
                final int fromDragPos = mCurrentTargetOffsetTop;
                Animator.AnimatorListener listener = mRefreshEndListener;
                // The header goes to the refresh position over 300 ms, and mRefreshEndListener
                // then decides whether to call onRefresh.
                animateToRefreshPosition(fromDragPos,
                        listener);
            } else {
                // With the zenvelix floor on, ending a refresh parks the header at the travel card
                // instead of closing.
                if (mZenvelixFloorEnabled) {
                    mOriginalOffsetTop = computeTravelCardLocation();
                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END);
                    // Uses the mTravelCardLocation just cached by computeTravelCardLocation on the
                    // line above.
                    animateToPositionWithDuration(mCurrentTargetOffsetTop, mTravelCardLocation, 300, null);
                } else {
                    Animator.AnimatorListener listener = new Animator.AnimatorListener() {

                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onAnimationStart(Animator animation) {
                             ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "1")) {
                                surgeon2.surgeon$dispatch("1", new Object[]{this,animation});
                                return;
                            }

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                             ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "2")) {
                                surgeon2.surgeon$dispatch("2", new Object[]{this,animation});
                                return;
                            }
                            // Reaching NONE is the point at which a stored second-floor action can
                            // run.
                            mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);
                            runPendingAction();

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                             ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "3")) {
                                surgeon2.surgeon$dispatch("3", new Object[]{this,animation});
                                return;
                            }
                            mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);
                            runPendingAction();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                             ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "4")) {
                                surgeon2.surgeon$dispatch("4", new Object[]{this,animation});
                                return;
                            }
                        }
                    };

                    // A refresh armed from the zenvelix-floor path is marked as closing, and its
                    // resting top is reset before returning.
                    if(mReleaseArmed){
                        mOriginalOffsetTop = - mHeaderHeight + mRefreshOffset;

                        mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.PREPARE_TO_CLOSE_ZENVELIX_FLOOR);
                    }

                    // Returns to mOriginalOffsetTop, which is either the value already in place or
                    // the normal position reset above when armed.
                    animateBackToOriginal(mCurrentTargetOffsetTop, listener);
                }

            }
        }

    }

    /**
     * @param from refresh position
     * @param listener refresh animator callback.
     */
    private void animateToRefreshPosition(int from, Animator.AnimatorListener listener){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this,from,listener});
            return;
        }
        mFrom = from;
        // The refresh position is mDistanceToRefresh below the base top. Example with the zenvelix
        // floor off: 240 - 2480 + 0 = -2240, so 240 px of header show. With the zenvelix floor on it
        // is 240 px below the travel card location.
        int targetOffsetTop = mZenvelixFloorEnabled ? -mTravelCardLocation : mHeaderHeight;
        // The end top is mDistanceToRefresh minus the base plus mRefreshOffset. Unlike the other
        // animators, the end listener is added before the update listener.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(from, mDistanceToRefresh - targetOffsetTop + mRefreshOffset);
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                 ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "1")) {
                    surgeon2.surgeon$dispatch("1", new Object[]{this,animation});
                    return;
                }
                int targetTop = (Integer) animation.getAnimatedValue();
                int offset = targetTop - mRefreshHeader.getTop();

                offsetHeaderAndTarget(offset);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(mInterpolator);
        valueAnimator.start();
    }

    /**
     * Notify the widget that refresh state has changed.
     */
    public void setRefreshing(boolean refreshing) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this,Boolean.valueOf(refreshing)});
            return;
        }
        if (mRefreshHeader == null) {
            return;
        }

        if (refreshing && mRefreshing != refreshing) {
            // scroll the view to position and enter refreshing scrollBounds
            mRefreshing = refreshing;

            // Turning refresh on from code jumps without an animation and without notifying the
            // listener. The header top becomes mOriginalOffsetTop + mHeaderViewHeight: with a
            // resting top of -2220 and 540 px, the top is -1680, so 540 px show. The header state
            // is left as it is.
            int endTarget = mOriginalOffsetTop + mHeaderViewHeight;
            int targetsTopOffset = endTarget - mCurrentTargetOffsetTop;
            offsetHeaderAndTarget(targetsTopOffset);

            mNotifyOnRefresh = false;

        } else {
            // Turning refresh off, or on while already refreshing, goes through
            // setRefreshingInternal with notify false. A repeated true is ignored there.
            setRefreshingInternal(refreshing, false);
        }
    }

    /**
     * @param distance >0: pull to top, < 0: pull to bottom
     */
    final void offsetHeaderAndTarget(int distance) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28",
                    new Object[]{this, Integer.valueOf(distance)});
            return;
        }
        // bringToFront keeps the header drawn above the target. Both views get the same delta, and
        // the cached top is then re-read from the header.
        mRefreshHeader.bringToFront();
        mRefreshHeader.offsetTopAndBottom(distance);
        // Finds the target first in case no measure or layout pass has found it yet.
        ensureTargetView();
        mTargetView.offsetTopAndBottom(distance);
        mCurrentTargetOffsetTop = mRefreshHeader.getTop();

        notifyPullDistance();

    }




    private void notifyPullDistance() {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this});
            return;
        }
        // Positive means the header is below its resting top. The resting top changes when the
        // zenvelix floor opens, so the same position can report a different distance.
        int distance = mCurrentTargetOffsetTop - mOriginalOffsetTop;
        if (mPullRefreshListener != null) {
            mPullRefreshListener.onPullDistance(distance);
        }
    }





    /**
     * ----------------book external API------------------
     */

    /**
     * Whether the zenvelix floor is enabled
     */
    private boolean mZenvelixFloorEnabled;

    /**
     * Whether the second floor is enabled
     */
    private boolean mSecondFloorEnabled;

    /**
     * Whether pull to refresh is enabled
     */
    private boolean mPullRefreshEnabled;

    /**
     * Whether enable the default target offset
     */
    private boolean mTargetOffsetEnabled = true;

    /**
     * {@link #setTargetScrollWithLayout(boolean)}
     *
     * @return Whether the SwipeRefreshWidget will scroll with the target view.
     */
    public boolean isTargetScrollWithLayout() {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            return ((java.lang.Boolean) surgeon.surgeon$dispatch("32", new Object[]{this})).booleanValue();
        }
        // Read by onLayout on each layout pass.
        return mTargetScrollWithLayout;
    }

    public int getRefreshOffset(){
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return ((java.lang.Number) surgeon.surgeon$dispatch("45", new Object[]{this})).intValue();
        }
        // In pixels, whichever unit the setter was given.
        return mRefreshOffset;
    }

    /**
     * Set whether the the SwipeRefreshWidget should scroll with the target view
     * as it is swiped, or only scroll when it reaches the top of its parent.
     * <p>
     * The default value is {@code true}.
     *
     * @param targetScrollWithLayout Whether the SwipeRefreshWidget will scroll with the target view.
     * @see #isTargetScrollWithLayout()
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this,Boolean.valueOf(targetScrollWithLayout)});
            return;
        }
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    /**
     * @param dragRate float between 0 and 1
     *                 <p>
     *                 Scales the drag distance applied to the header.
     */
    public void setDragRate(float dragRate) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            surgeon.surgeon$dispatch("47", new Object[]{this,Float.valueOf(dragRate)});
            return;
        }
        // A value of 0 or below, or 1 or above, is logged and the old rate is kept.
        if (dragRate > 0 && dragRate < 1) {
            mDragRate = dragRate;
        } else {
            UniApi.getLogger().e("TBSwipeRefreshLayout", "Drag rate must be larger than 0 and smaller than 1!");
        }

    }


    public void setHeaderView(BaseRefreshHeaderState headerView){
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            surgeon.surgeon$dispatch("48", new Object[]{this,headerView});
            return;
        }
        if (headerView != null) {
            // The new header takes the old one's child index. With no old header the index is -1,
            // and addView then appends the header.
            int index = indexOfChild(mRefreshHeader);
            if (mRefreshHeader != null && index != -1) {
                removeView(mRefreshHeader);
            }
            mRefreshHeader = headerView;
            headerView.setPullRefreshListener(mPullRefreshListener);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight);
            addView(mRefreshHeader, index, layoutParams);
            // The header uses the tall mHeaderHeight as its layout height, and the travel card
            // location is cached from the new header straight away. A null argument leaves
            // everything unchanged.
            computeTravelCardLocation();
        }


    }

    /**
     * Set the listener to be notified when a refresh is triggered via the swipe
     * gesture.
     */
    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this,listener});
            return;
        }
        // The listener is also given to the current header. A header created later gets it in
        // createHeaderView or setHeaderView.
        mPullRefreshListener = listener;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPullRefreshListener(listener);
        }
    }

    /**
     * Enable native pull to refresh
     * @param enable pull refresh
     */
    public void enablePullRefresh(boolean enable) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this,Boolean.valueOf(enable)});
            return;
        }
        mPullRefreshEnabled = enable;
        // The default header is created only on the first enable. Disabling keeps the header but
        // stops new drags from NONE, while a header already out of NONE can still be dragged.
        if (enable && mRefreshHeader == null) {
            createHeaderView();
        }
    }

    /**
     * Enable second floor.
     *
     * @param enable second floor
     */
    public void enableSecondFloor(boolean enable) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this,Boolean.valueOf(enable)});
            return;
        }
        // The second floor cannot be turned on while the zenvelix floor is on.
        if(mZenvelixFloorEnabled){
            enable = false;
        }
        mSecondFloorEnabled = enable;
        if(mRefreshHeader != null){
            // The header receives the final value, which is false while the zenvelix floor is on.
            mRefreshHeader.enableSecondFloor(enable);
        }

    }

    /**
     * Enable default target offset
     * @param enable offset;
     */
    public void enableTargetOffset(boolean enable){
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        // Read by onLayout, so the change takes effect on the next layout pass.
        mTargetOffsetEnabled = enable;
    }

    /**
     * @param enable zenvelix floor;
     *
     * When Zenvelix Floor enable, must not enable second floor
     */
    public void enableZenvelixFloor(boolean enable) {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        mZenvelixFloorEnabled = enable;

        if(mRefreshHeader != null){
            // The header's travel card follows the flag. Disabling the zenvelix floor does not
            // turn the second floor back on.
            mRefreshHeader.enableTravelCard(enable);
        }
        // Enabling the zenvelix floor also turns off the second floor, so the two are never on
        // together.
        if(mZenvelixFloorEnabled){
            mSecondFloorEnabled = false;
            if(mRefreshHeader != null){
                mRefreshHeader.enableSecondFloor(false);
            }
        }


    }

    public void closeTravelCard(){
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            surgeon.surgeon$dispatch("51", new Object[]{this});
            return;
        }
        // Only a fully open zenvelix floor is closed, and the resting top is reset first so the
        // animation goes to the normal position.
        if(mRefreshHeader != null && mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END){
            mOriginalOffsetTop = -mHeaderHeight + mRefreshOffset;
            mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.PREPARE_TO_CLOSE_ZENVELIX_FLOOR);
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animator animation) {
                     ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this,animation});
                        return;
                    }

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                     ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this,animation});
                        return;
                    }
                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                     ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this,animation});
                        return;
                    }
                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                     ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        surgeon.surgeon$dispatch("4", new Object[]{this,animation});
                        return;
                    }
                }
            };
            // The same close sequence as the upward swipe in onInterceptTouchEvent. Unlike
            // resetRefreshState, it does not run a pending action when it finishes.
            animateBackToOriginal(mCurrentTargetOffsetTop, listener);
        }
    }

    /**
     * Set the refresh offset on screen top.
     *
     * @param value unit is DP.
     */
    public void setRefreshOffset(int value){
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            surgeon.surgeon$dispatch("41", new Object[]{this,Integer.valueOf(value)});
            return;
        }
        // Delegates with isStatusBar false. The value is in dp.
        setRefreshOffset(value,false);
    }

    public void setRefreshOffset(int valueDP, boolean isStatusBar){
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[]{this,Integer.valueOf(valueDP),Boolean.valueOf(isStatusBar)});
            return;
        }
        if(isStatusBar){
            // For example, 20 dp at density 3 with a 60 px status bar gives 60 + 60 = 120 px. Each
            // call with isStatusBar true also adds the status bar height to mHeaderViewHeight
            // again.
            mRefreshOffset = (int) (valueDP * getResources().getDisplayMetrics().density) + mStatusBarHeight;
            mHeaderViewHeight = mHeaderViewHeight + mStatusBarHeight;
        } else {
            mRefreshOffset = (int) (valueDP * getResources().getDisplayMetrics().density);
        }
        // Both the current and the resting top jump to the new rest position. The views move on
        // the next layout, which places them from mCurrentTargetOffsetTop.
        mCurrentTargetOffsetTop = mOriginalOffsetTop = -mHeaderHeight + mRefreshOffset;

        // If the offset exceeds the header's own height, that height is raised to the offset plus
        // 24 dp. For example, an offset of 600 and a height of 540 at density 3 give 672.
        if (mHeaderViewHeight < mRefreshOffset) {
            UniApi.getLogger().e("TBSwipeRefreshLayout", "Refresh offset cannot be larger than header view height.");
            mHeaderViewHeight = mRefreshOffset + (int) (getResources().getDisplayMetrics().density * 24);
        }
    }

    /**
     *
     * Set the refresh offset using real px.
     * @param refreshOffsetPx offset in px
     * @param refreshExtraPx extra offset in px
     * @param isStatusBar adds the status bar height to the offset.
     */
    public void setRefreshOffsetPx(int refreshOffsetPx,int refreshExtraPx,boolean isStatusBar){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            surgeon.surgeon$dispatch("43", new Object[]{this,Integer.valueOf(refreshOffsetPx),Integer.valueOf(refreshExtraPx),Boolean.valueOf(isStatusBar)});
            return;
        }
        // Works like setRefreshOffset but takes pixels, and the extra pixels are simply added to
        // the offset.
        int densityOffset = refreshOffsetPx + refreshExtraPx;
        if(isStatusBar){
            mRefreshOffset = densityOffset + mStatusBarHeight;
            mHeaderViewHeight = mHeaderViewHeight + mStatusBarHeight;
        } else {
            mRefreshOffset = densityOffset;
        }
        mCurrentTargetOffsetTop = mOriginalOffsetTop = -mHeaderHeight + mRefreshOffset;

        if (mHeaderViewHeight < mRefreshOffset) {
            UniApi.getLogger().e("TBSwipeRefreshLayout", "Refresh offset cannot be larger than header view height.");
            mHeaderViewHeight = mRefreshOffset + (int) (getResources().getDisplayMetrics().density * 24);
        }
    }

    public boolean isRefreshing() {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return ((java.lang.Boolean) surgeon.surgeon$dispatch("18", new Object[]{this})).booleanValue();
        }
        // Reads the header state, not mRefreshing, so it is true only while the header is in
        // REFRESHING. The jump made by setRefreshing(true) does not set that state.
        return mRefreshHeader == null ? false :mRefreshHeader.getCurrentState()== BaseRefreshHeaderState.RefreshState.REFRESHING;
    }

    /**
     * Closes the zenvelix floor if it is shown.
     */
    public void resetRefreshState(){
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // Requires a header. Only an open zenvelix floor is closed; other states are unchanged.
        if(mRefreshHeader.getCurrentState() == BaseRefreshHeaderState.RefreshState.ZENVELIX_FLOOR_END){
            mOriginalOffsetTop = -mHeaderHeight + mRefreshOffset;
            mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.PREPARE_TO_CLOSE_ZENVELIX_FLOOR);
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animator animation) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "1")) {
                        surgeon2.surgeon$dispatch("1", new Object[]{this,animation});
                        return;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                     ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "2")) {
                        surgeon2.surgeon$dispatch("2", new Object[]{this,animation});
                        return;
                    }
                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);
                    // As on the refresh close path, reaching NONE lets a stored second-floor
                    // action run.
                    runPendingAction();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                     ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "3")) {
                        surgeon2.surgeon$dispatch("3", new Object[]{this,animation});
                        return;
                    }
                    mRefreshHeader.changeToState(BaseRefreshHeaderState.RefreshState.NONE);
                    runPendingAction();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                     ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "4")) {
                        surgeon2.surgeon$dispatch("4", new Object[]{this,animation});
                        return;
                    }

                }
            };
            animateBackToOriginal(mCurrentTargetOffsetTop, listener);
        }
    }

    /**
     * Answers whether the child is scrolled to its top. It decides whether drags can start, both
     * in onInterceptTouchEvent and in onTouchEvent.
     */
    public boolean isChildScrollToTop() {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return ((java.lang.Boolean) surgeon.surgeon$dispatch("9", new Object[]{this})).booleanValue();
        }
        // A RecyclerView asks HomeRecycleViewCanScrollUtil. A ViewPager2 with a HomeTabAdapter
        // asks the current page's fragment, if that fragment implements HomeTabInterface.
        if (mTargetView instanceof RecyclerView) {
            return HomeRecycleViewCanScrollUtil.isScrolledToTop((RecyclerView) mTargetView);
        } else if (mTargetView instanceof ViewPager2) {
            ViewPager2 viewPager = (ViewPager2) (mTargetView);
            RecyclerView.Adapter adapter = viewPager.getAdapter();
            if(adapter instanceof HomeTabAdapter){
                Fragment currentFragment = ((HomeTabAdapter)adapter).getFragment(((ViewPager2)mTargetView).getCurrentItem());
                if(currentFragment instanceof HomeTabInterface){
                    return ((HomeTabInterface)currentFragment).isChildScrollToTop();
                }
            }

        }
        // All other cases, including a ViewPager2 page that cannot answer, count as at the top
        // when the view cannot scroll up any further.
        return !ViewCompat.canScrollVertically(mTargetView, -1);
    }

    /**
     * @return true when the target view is scrolled to its bottom
     */
    public boolean isChildScrollToBottom() {
         ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((java.lang.Boolean) surgeon.surgeon$dispatch("10", new Object[]{this})).booleanValue();
        }
        // A child at its top is never reported at its bottom, so a short list that fits the view
        // returns false.
        if(isChildScrollToTop())return  false;
        if (mTargetView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) mTargetView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int count = recyclerView.getAdapter().getItemCount();
            if (layoutManager instanceof LinearLayoutManager && count > 0) {
                // LinearLayoutManager: the last item must be completely visible. An empty adapter
                // skips this branch and ends in false.
                return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == count - 1;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // StaggeredGridLayoutManager: the array has at least 2 entries. For example, 3
                // spans whose last fully visible positions are 10, 12 and 11 with 13 items give a
                // maximum of 12, which equals 12, so the result is true.
                int[] positions = new int[Math.max(2, ((StaggeredGridLayoutManager) layoutManager).getSpanCount())];
                ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(positions);
                // Every span's last fully visible position is compared with the last index.
                int last = positions[0];
                for (int position : positions) {
                    last = Math.max(last, position);
                }
                return last == count - 1;
            }
        }else if(mTargetView instanceof AbsListView){
            AbsListView absListView = (AbsListView)mTargetView;
            int totalCount = absListView.getAdapter().getCount();
            // AbsListView: a list whose first item sits at the top edge counts as not at the
            // bottom. Otherwise the last visible position must be the last item and greater than
            // 0.
            boolean reachTop = (absListView.getFirstVisiblePosition() == 0) &&
                    (absListView.getChildAt(0).getTop() >= absListView.getPaddingTop());
            if (!reachTop) {
                int lastPos = absListView.getLastVisiblePosition();
                return lastPos > 0 && totalCount > 0 && (lastPos == totalCount - 1);
            }
        }else if(mTargetView instanceof ScrollView){
            ScrollView scrollView = (ScrollView)mTargetView;
            View child = scrollView.getChildAt(scrollView.getChildCount()-1);


            if (child!=null) {
                // At the bottom when the last child's bottom equals height + scrollY exactly. For
                // example, a bottom of 3000, a height of 1000 and a scrollY of 2000 give true.
                return (child.getBottom() - (scrollView.getHeight()+scrollView.getScrollY()) == 0);
            }
        }else if(mTargetView instanceof NestedScrollView){
            NestedScrollView nestedScrollView = (NestedScrollView)mTargetView;
            View child = nestedScrollView.getChildAt(nestedScrollView.getChildCount()-1);


            if (child!=null) {
                return (child.getBottom() - (nestedScrollView.getHeight()+nestedScrollView.getScrollY()) == 0);
            }

        }
        // Other target types, and cases no branch decided, report not at the bottom.
        return false;


    }




}

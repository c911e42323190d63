/*
 * Pull-down refresh and push-up load-more container. It wraps one scrolling child, watches touches
 * through onInterceptTouchEvent and onTouchEvent, and slides in either a header taller than the
 * screen from above or a footer from below. A pull maps finger travel through a drag rate and a
 * damping curve onto the header's top. The pull length picks a header state (pull, release to
 * refresh, second floor or zenvelix floor), and that state decides what release does. Header moves
 * go through updateHeaderPosition, which shifts the header, an optional mask and the target
 * together and keeps mCurrentTargetOffsetTop in step; mOriginalOffsetTop, fixed on the first
 * measure, is the resting top that return slides aim at. The footer works the same way through
 * pushOffset and updateFooterPosition, and methods first offer their call to the $surgeonFlag
 * dispatcher before running their own body.
 */
package com.zenvelix.commonui.tbrefreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import app.util.IntAppendLogger;
import app.util.RelativeRuleLayout;
import app.util.StringBuilderFactory2;

/**
 * The constructor adds the header and the footer as children itself, and ensureTarget takes the
 * first other child as the scrolling target, so the view added after construction, for example by
 * inflation, becomes the target and later ones are ignored. The header is measured to the full
 * screen height and parked above the top edge, so only its lowest strip shows while pulling.
 */
@SuppressLint("ClickableViewAccessibility")
public class HomeTBSwipeRefreshLayout extends ViewGroup {
    /**
     * Start value of the slide most recently begun by animateToStartPosition, animateOffsetTo or
     * animateToRefreshPosition; animateToStartPosition reads it on every frame to turn the
     * animated value into header progress.
     */
    protected int mFrom;
    /**
     * Resting top of the header, computed once in measureViews as the header's measured height
     * negated plus mRefreshOffset. With a 2000 px screen and no refresh offset it is -2000, so the
     * header sits fully above the view; return slides aim at it and notifyPullDistance measures
     * from it.
     */
    protected int mOriginalOffsetTop;
    /**
     * Part of the header, in pixels, that stays visible at rest. setRefreshOffset converts it from
     * dp; it raises mOriginalOffsetTop, and layoutViews uses it to shorten or shift the target
     * depending on targetOffsetEnabled.
     */
    protected int mRefreshOffset = 0;
    /**
     * Minimum finger travel, taken from ViewConfiguration, before onInterceptTouchEvent treats a
     * move as a drag and claims the gesture.
     */
    protected int mTouchSlop;
    /*--------v-----------------------Config Params-----------------------------v------*/
    protected int mHeaderViewWidth;
    /**
     * Header height for layout params and for the refresh position: animateToRefreshPosition and
     * setRefreshing leave about this much of the header showing while refreshing. It is also the
     * lower bound for distanceToRefresh. 50 dp by default.
     */
    protected int mHeaderViewHeight;
    protected int mFooterViewWidth;
    /**
     * Footer height in pixels: a push of at least this much counts as a load-more, and the footer
     * stays open by this much while loading.
     */
    protected int mFooterViewHeight;
    /**
     * Damped pull distance in pixels at which the header leaves PULL_TO_REFRESH for a release
     * state; it is also the divisor for header progress.
     */
    private int distanceToRefresh;
    /**
     * Damped pull distance beyond which, with the second floor enabled, the header moves to
     * PREPARE_TO_SECOND_FLOOR. The distance setters keep it at least screenSpacing above
     * distanceToRefresh.
     */
    private int distanceToSecondFloor;
    /**
     * Damped pull distance beyond which, with the second floor off and the zenvelix floor on, the
     * header moves to RELEASE_TO_ZENVELIX_FLOOR. Its setter applies no bounds.
     */
    private int triggerZenvelixFloorDistance;
    /**
     * Cap on the footer push in pixels, and also the height the footer is measured and laid out
     * at, of which only pushOffset shows. The setters keep it at least mFooterViewHeight.
     */
    private int maxPushDistance;
    /**
     * Static, so every instance shares one value and each instance's initDimensions rewrites it.
     * It is the minimum gap the setters keep between the refresh distance and the second-floor
     * distance.
     */
    private static int screenSpacing;
    /**
     * Screen height read in initDimensions. autoShowZenvelixFloor starts its slide from minus this
     * value, and layoutViews uses it as the base for the mask's top.
     */
    private int screenHeight;
    /**
     * How far autoShowZenvelixFloor slides the header down from -screenHeight, in adapted pixels.
     */
    private int autoZenvelixFloorDistance;
    /*--------^-----------------------Config Params-----------------------------^------*/
    boolean refreshing;
    /**
     * Added to headerHideOffset when sliding to the hidden position, and added to the mask's
     * bottom edge in layoutViews.
     */
    private int refreshMaskOffset = 0;//主视图相对于view消失所需偏移
    /**
     * Footer push in pixels, 0 at rest. Touch moves set it directly, capped at maxPushDistance;
     * animateLoadMoreFooter steps it frame by frame. layoutViews lifts both the footer and the
     * target by this amount.
     */
    private int pushOffset;
    /**
     * Size of the hidden position used for the second floor and the zenvelix floor:
     * animateToHiddenPosition slides the header top to minus this value minus refreshMaskOffset.
     */
    private int headerHideOffset;
    // 刷新动画结束时是否通知刷新监听
    private boolean notifyRefreshListener = false;
    /**
     * Set when the footer settles open with a load-more listener present, and cleared when it
     * settles closed. setLoadMore(false) only slides the footer shut while this is set.
     */
    private boolean loadingMore;
    /**
     * Y of the first pointer at the last ACTION_DOWN seen by onInterceptTouchEvent. Both drag
     * detection and the footer push distance are measured from it.
     */
    private float initialMotionY;
    private boolean targetScrollWithLayout = true;
    /**
     * When InstrumentAPI.support accepts this flag for a method's key, the method passes its
     * receiver and arguments to surgeon$dispatch and skips its own body; otherwise the body runs.
     * Each anonymous class declares its own flag, so their keys "1" to "4" do not clash with this
     * class's keys.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * DecelerateInterpolator with factor 2, created in the constructor and shared by the header
     * and footer slide animations.
     */
    private DecelerateInterpolator decelerateInterpolator;
    /**
     * Header child, created in the constructor and replaceable through setHeaderView. Its
     * RefreshState drives interception and decides what a release does.
     */
    TBHeaderBaseContainer headerContainer;
    private TBBaseLoadMoreFooter loadMoreFooter;
    /**
     * Scrolling child found by ensureTarget. Once it is set, nothing clears it, so it is never
     * searched for again.
     */
    private View targetView;
    /**
     * Optional view that updateHeaderPosition moves in step with the header and that layoutViews
     * places around the header.
     */
    private View refreshMaskView;
    private TBSwipeRefreshLayout.OnPullRefreshListener pullRefreshListener;
    private TBSwipeRefreshLayout.OnPushLoadMoreListener pushLoadMoreListener;
    /**
     * Id of the pointer that drives the current gesture, or -1 when there is none. UP and CANCEL
     * reset it, and getPointerIndex clears it when the id is missing from an event.
     */
    private int activePointerId = -1;
    /**
     * Fraction of finger travel applied to pulls and pushes. setDragRate only accepts values
     * strictly between 0 and 1.
     */
    private float dragRate = 0.8f;
    /**
     * Y where the active pointer went down. When a second finger lands or one lifts, it is rebased
     * to the new pointer, so only that pointer's further movement adds to the pull.
     */
    private float initialDownY;
    private boolean zenvelixFloorEnabled;
    private boolean pullRefreshEnabled = false;
    private boolean targetOffsetEnabled = true;
    private boolean loadMoreEnabled = false;
    private boolean secondFloorEnabled = false;
    private boolean isBeingDragged;
    /**
     * How long REFRESHING lasts after the slide started by setAutoRefreshing, before
     * setRefreshing(false) closes the header.
     */
    private long autoRefreshingDuration = 2 * 1000;
    /**
     * How long autoShowZenvelixFloor holds the floor open before sliding back.
     */
    private long zenvelixFloorAnimationDuration = 2 * 1000;
    long zenvelixFloorShowDurationBeforeJump = 1500;
    /**
     * Set when a second finger lands during a header pull. It switches onTouchEvent from measuring
     * from downY to adding up the pull across pointers.
     */
    private boolean multiPointerActive = false;
    /**
     * dragBaseOffset and dragBaseY hold the pull and the Y reached when the current pointer took
     * over; dragOffset and dragY hold the latest values, so the next handover can continue from
     * them. UP and CANCEL zero both bases.
     */
    private int dragBaseOffset;
    private int dragOffset;
    private int dragBaseY = 0;
    private int dragY = 0;
    /**
     * Y at every ACTION_DOWN seen by onInterceptTouchEvent; single-finger pulls are measured from
     * it.
     */
    private int downY;
    /**
     * Pointer that produced the last accumulated move. When it differs from activePointerId,
     * onTouchEvent knows a new finger has taken over.
     */
    private int lastPointerId = -1;
    /**
     * False until measureViews has set the resting offsets. reset clears it so that a changed
     * refresh offset takes effect.
     */
    private boolean offsetInitialized;
    /**
     * Receives the floor trigger and tab bar calls. When it is null, releasing in
     * RELEASE_TO_ZENVELIX_FLOOR just closes the header.
     */
    OnPullToZenvelixFloorListener zenvelixFloorListener;

    /**
     * Shared end handler for refresh slides that settles the state once the header stops.
     * setRefreshing, setRefreshingInternal and setAutoRefreshing all route their animation ends
     * here.
     */
    private Animator.AnimatorListener refreshAnimationListener = new Animator.AnimatorListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onAnimationStart(Animator animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
            } else {
                // When refreshing, the header has reached the refresh position, so the state
                // becomes REFRESHING and onRefresh fires only if the caller asked for it.
                // Otherwise the header was heading back, and this snaps it the rest of the way to
                // mOriginalOffsetTop: from a top of -1995 with a rest of -2000 it shifts by -5.
                if (refreshing) {
                    // 通知刷新事件
                    if (notifyRefreshListener && pullRefreshListener != null) {
                        pullRefreshListener.onRefresh();
                    }
                    headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
                } else {
                    int pos = mOriginalOffsetTop - mCurrentTargetOffsetTop;
                    updateHeaderPosition(pos);
                }
                // Re-read after either branch, so that mCurrentTargetOffsetTop and the pull
                // distance sent to the listener match where the header finally is.
                mCurrentTargetOffsetTop = headerContainer.getTop();
                notifyPullDistance();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, animation});
            }
        }
    };
    protected int mCurrentTargetOffsetTop;

    /**
     * Returns the Y of the given pointer, or -1 when the event does not contain that id. Callers
     * treat -1 as meaning no usable position and stop handling the event.
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Float) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, ev, activePointerId});
        } else {
            int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
            if (index < 0) {
                return -1;
            }
            return MotionEventCompat.getY(ev, index);
        }
    }

    /**
     * Slides the header from start back to mOriginalOffsetTop over duration ms, feeding the header
     * a progress that runs from 0 at start to 1 at rest.
     */
    private void animateToStartPosition(int start, int duration, final Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            $surgeonFlag.surgeon$dispatch("32", new Object[]{this, start, duration, listener});
        } else {
            mFrom = start;
            ValueAnimator animator = ValueAnimator.ofInt(start, mOriginalOffsetTop);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    } else {
                        int value = (int) animation.getAnimatedValue();
                        // Fraction of the way home: going from -1800 to a rest of -2000, a value
                        // of -1900 gives -100 / -200 = 0.5.
                        headerContainer.setProgress((value - mFrom) / ((mOriginalOffsetTop - mFrom) * 1f));
                        // The animator yields absolute tops while updateHeaderPosition takes a
                        // delta, so the header's current top is subtracted first. Every slide
                        // animation here does the same conversion.
                        updateHeaderPosition(value - headerContainer.getTop());
                    }
                }
            });
            animator.setDuration(duration);
            animator.setInterpolator(decelerateInterpolator);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        }
    }

    /**
     * Shows the zenvelix floor without a touch: the header slides into view, holds, then returns
     * and ends in NONE. Unlike a released pull, this path calls none of zenvelixFloorListener's
     * methods and sets no click handler on the floor view.
     */
    public void autoShowZenvelixFloor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this});
        } else {
            // Runs after the return slide. It sets the header back to NONE, which stops
            // onInterceptTouchEvent from claiming touches because of the floor state.
            final Animator.AnimatorListener autoEndListener = new Animator.AnimatorListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
                    } else {
                        headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, animation});
                    }
                }
            };
            // Runs after the reveal slide. The state is set only then, so touches during the slide
            // see whatever state the header already had.
            Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
                        return;
                    }
                    headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_ZENVELIX_FLOOR);
                    // The floor stays open for zenvelixFloorAnimationDuration (2 s by default)
                    // before sliding back over 500 ms.
                    postDelayed(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                            } else {
                                // Starts from wherever the header is when the delay expires, which
                                // may differ from where the reveal ended if something else moved
                                // it in between.
                                animateToStartPosition(mCurrentTargetOffsetTop, 500, autoEndListener);
                            }
                        }
                    }, zenvelixFloorAnimationDuration);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, animation});
                    }
                }
            };
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "34")) {
                $surgeonFlag.surgeon$dispatch("34", new Object[]{this, listener});
            } else {
                // The animation starts from a fixed -screenHeight, not from the current top, so
                // the first frame jumps the header there. It then reveals autoZenvelixFloorDistance
                // over 500 ms.
                animateOffsetTo(-screenHeight, -screenHeight + autoZenvelixFloorDistance, listener);
            }
        }
    }

    /**
     * Slides the header top from from to to over a fixed 500 ms; the first frame moves it to from,
     * wherever it currently is. The hidden-position slide and the automatic floor slide both use
     * it.
     */
    private void animateOffsetTo(final int from, int to, final Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            $surgeonFlag.surgeon$dispatch("35", new Object[]{this, from, to, listener});
        } else {
            mFrom = from;
            ValueAnimator animateToBottomPosition = ValueAnimator.ofInt(from, to);
            animateToBottomPosition.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    } else {
                        updateHeaderPosition((int) animateToBottomPosition.getAnimatedValue() - headerContainer.getTop());
                    }
                }
            });
            animateToBottomPosition.setDuration(500);
            animateToBottomPosition.setInterpolator(decelerateInterpolator);
            if (listener != null) {
                animateToBottomPosition.addListener(listener);
            }
            animateToBottomPosition.start();
        }
    }

    /**
     * Slides from the current top to the position used to unfold the second floor and the zenvelix
     * floor. With headerHideOffset at 236 and no mask offset, the header top ends at -236, and
     * everything of the screen-tall header except its top 236 px lies below this view's top edge.
     */
    private void animateToHiddenPosition(final Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            $surgeonFlag.surgeon$dispatch("33", new Object[]{this, listener});
        } else {
            int to = -headerHideOffset - refreshMaskOffset;
            animateOffsetTo(mCurrentTargetOffsetTop, to, listener);
        }
    }

    /**
     * Slides from start to the refresh position over 500 ms. At that position roughly
     * mHeaderViewHeight of the header is inside the view.
     */
    private void animateToRefreshPosition(int start, final Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            $surgeonFlag.surgeon$dispatch("30", new Object[]{this, start, listener});
        } else {
            mFrom = start;
            ValueAnimator animator;
            int to;
            // mOriginalOffsetTop is negative. With a 2000 px header, a 30 px refresh offset (rest
            // -1970) and a 150 px header height, the enabled branch gives 150 - 1970 - 30 = -1850,
            // so the header's bottom sits at 150. The other branch gives -1820, so the bottom sits
            // at 180.
            if (targetOffsetEnabled) {
                to = mHeaderViewHeight - Math.abs(mOriginalOffsetTop) - mRefreshOffset;
            } else {
                to = mHeaderViewHeight - Math.abs(mOriginalOffsetTop);
            }
            animator = ValueAnimator.ofInt(mFrom, to);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    } else {
                        int finalTop = (int) animation.getAnimatedValue() - headerContainer.getTop();
                        updateHeaderPosition(finalTop);
                    }
                }
            });
            animator.setDuration(500);
            animator.setInterpolator(decelerateInterpolator);
            animator.start();
        }
    }

    /**
     * Fixed 300 ms return to the resting top; the listener may be null.
     */
    final void animateBackToStart(int start, final Animator.AnimatorListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            $surgeonFlag.surgeon$dispatch("31", new Object[]{this, start, listener});
        } else {
            int duration = 300;
            animateToStartPosition(start, duration, listener);
        }
    }

    /**
     * Moves pushOffset from from to to in 150 ms, repositioning the footer on each frame, then
     * settles the footer state from the end value.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateLoadMoreFooter(final int from, final int to) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            $surgeonFlag.surgeon$dispatch("29", new Object[]{this, from, to});
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.setDuration(150);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    } else {
                        pushOffset = (int) animation.getAnimatedValue();
                        updateFooterPosition();
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationEnd(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    } else {
                        // Ending open (to above 0) with a listener present starts a load.
                        // loadingMore is set before onLoadMore, so a setLoadMore(false) made
                        // inside the callback already sees it and closes the footer. Any other
                        // end, including an open end with no listener, clears loading and resets
                        // the footer.
                        if (to > 0 && pushLoadMoreListener != null) {
                            loadingMore = true;
                            loadMoreFooter.changeToState(TBBaseLoadMoreFooter.LoadMoreState.LOADING);
                            pushLoadMoreListener.onLoadMore();
                        } else {
                            loadingMore = false;
                            loadMoreFooter.changeToState(TBBaseLoadMoreFooter.LoadMoreState.NONE);
                        }
                    }
                }
            });
            animator.setInterpolator(decelerateInterpolator);
            animator.start();
        }
    }

    /**
     * Sets every size and threshold from the current display: dp values through dip2px,
     * design-pixel values through px2adapterPx, widths from the screen. Defaults are header and
     * footer 50 dp, refresh at 50 dp, second floor at 70 dp, and zenvelix trigger and max push at
     * 100 dp. The constructor and reset both call it, so it overwrites values set through the
     * setters.
     */
    private void initDimensions(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            screenSpacing = RefreshViewUnitUtils.dip2px(context, 20);//unify spacing
            autoZenvelixFloorDistance = RefreshViewUnitUtils.px2adapterPx(context, 102);
            screenHeight = RefreshViewUnitUtils.getScreenHeight(context);
            int bgImgHeight = RefreshViewUnitUtils.px2adapterPx(context, 234);
            int offset = RefreshViewUnitUtils.px2adapterPx(context, 2);
            headerHideOffset = bgImgHeight + offset;
            mHeaderViewWidth = RefreshViewUnitUtils.getScreenWidth(context);
            mHeaderViewHeight = RefreshViewUnitUtils.dip2px(context, 50);
            mFooterViewWidth = RefreshViewUnitUtils.getScreenWidth(context);
            mFooterViewHeight = RefreshViewUnitUtils.dip2px(context, 50);
            distanceToRefresh = RefreshViewUnitUtils.dip2px(context, 50);
            distanceToSecondFloor = screenSpacing + distanceToRefresh;
            triggerZenvelixFloorDistance = RefreshViewUnitUtils.dip2px(context, 100);
            maxPushDistance = RefreshViewUnitUtils.dip2px(context, 100);
        }
    }

    /**
     * Picks the first child that is neither the header nor the footer, and does so only while no
     * target is known. If only the header and footer are present, targetView stays null, and
     * onMeasure and onLayout check for that before measuring or laying out.
     */
    private void ensureTarget() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        } else if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(headerContainer) && !child.equals(loadMoreFooter)) {
                    targetView = child;
                    break;
                }
            }
        }
    }

    /**
     * The getters return pixels, even where the matching setter takes dp.
     */
    public float getDistanceToRefresh() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "50") ? (Float) $surgeonFlag.surgeon$dispatch("50", new Object[]{this}) : (float) this.distanceToRefresh;
    }

    public float getDistanceToSecondFloor() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "52") ? (Float) $surgeonFlag.surgeon$dispatch("52", new Object[]{this}) : (float) this.distanceToSecondFloor;
    }

    public int getFooterViewHeight() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "67") ? (Integer) $surgeonFlag.surgeon$dispatch("67", new Object[]{this}) : mFooterViewHeight;
    }

    public int getHeaderViewHeight() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "64") ? (Integer) $surgeonFlag.surgeon$dispatch("64", new Object[]{this}) : mHeaderViewHeight;
    }

    public TBBaseLoadMoreFooter getLoadMoreFooter() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "69") ? (TBBaseLoadMoreFooter) $surgeonFlag.surgeon$dispatch("69", new Object[]{this}) : loadMoreFooter;
    }

    public TBHeaderBaseContainer getRefreshHeader() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "68") ? (TBHeaderBaseContainer) $surgeonFlag.surgeon$dispatch("68", new Object[]{this}) : headerContainer;
    }

    public int getRefreshOffset() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "56") ? (Integer) $surgeonFlag.surgeon$dispatch("56", new Object[]{this}) : mRefreshOffset;
    }

    /**
     * Reports whether the target shows its last item, which makes the push-to-load gesture
     * possible. A target that cannot scroll up never counts, so a list short enough to fit without
     * scrolling does not start a load-more. Only RecyclerView, AbsListView, ScrollView and
     * NestedScrollView are recognised; any other target gives false.
     */
    public boolean isChildScrollToBottom() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        } else if (isChildScrollToTop()) {
            return false;
        } else {
            if (targetView instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) targetView;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The RecyclerView must have an adapter at this point. In the linear case a count
                // of 0 means an empty list never counts as at the bottom.
                int count = recyclerView.getAdapter().getItemCount();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    if (count > 0 && lastVisibleItemPosition == count - 1) {
                        return true;
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Every span position is read; the array holds at least two entries.
                    int[] lastPositions = new int[Math.max(2, ((StaggeredGridLayoutManager) layoutManager).getSpanCount())];
                    int leftItemPosition = 0;
                    int rightItemPosition = 0;
                    StaggeredGridLayoutManager sgLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    sgLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                    // The largest last-visible position over all spans is compared with the final
                    // item: two spans reporting 18 and 19 with 20 items give 19 = 20 - 1, so the
                    // result is true. Entries beyond the span count stay 0 and never raise the
                    // maximum.
                    leftItemPosition = lastPositions[0];
                    rightItemPosition = lastPositions[1];
                    for (int position : lastPositions) {
                        rightItemPosition = Math.max(rightItemPosition, position);
                    }
                    if (Math.max(leftItemPosition, rightItemPosition) == count - 1) {
                        return true;
                    }
                }
                return false;
            } else if (targetView instanceof AbsListView) {
                AbsListView absListView = (AbsListView) targetView;
                int count = absListView.getAdapter().getCount();
                int fisrtPos = absListView.getFirstVisiblePosition();
                // A list whose first item sits fully at the top does not count as at the bottom,
                // even if its last item is also visible.
                if (fisrtPos == 0 && absListView.getChildAt(0).getTop() >= absListView.getPaddingTop()) {
                    return false;
                }
                int lastPos = absListView.getLastVisiblePosition();
                // Requiring lastPos above 0 rules out a list with a single row.
                return lastPos > 0 && count > 0 && lastPos == count - 1;
            } else if (targetView instanceof ScrollView) {
                ScrollView csv = (ScrollView) targetView;
                View view = csv.getChildAt(csv.getChildCount() - 1);
                if (view != null) {
                    // Only an exact match counts: the last child's bottom must equal the visible
                    // bottom edge, height plus scroll, to the pixel.
                    int diff = view.getBottom() - (csv.getHeight() +
                            csv.getScrollY());
                    if (diff == 0) {
                        return true;
                    }
                }
            } else if (targetView instanceof NestedScrollView) {
                NestedScrollView nsv = (NestedScrollView) targetView;
                View child = nsv.getChildAt(nsv.getChildCount() - 1);
                if (child != null) {
                    int diff = child.getBottom() - (nsv.getHeight() + nsv.getScrollY());
                    if (diff == 0) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * True when the target cannot scroll any further up. Both touch handlers use it to decide
     * whether the header may be pulled.
     */
    public boolean isChildScrollToTop() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "16") ? (Boolean) $surgeonFlag.surgeon$dispatch("16", new Object[]{this}) : !ViewCompat.canScrollVertically
                (targetView, -1);
    }

    public boolean isEnableLoadMore() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "45") ? (Boolean) $surgeonFlag.surgeon$dispatch("45", new Object[]{this}) : loadMoreEnabled;
    }

    /**
     * Reads the header state, so any state other than NONE counts as refreshing, including a pull
     * still in progress or a floor being shown.
     */
    public boolean isRefreshing() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "28") ? (Boolean) $surgeonFlag.surgeon$dispatch("28", new Object[]{this}) : getRefreshHeader()
                .getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE;
    }

    public boolean isTargetScrollWithLayout() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "41") ? (Boolean) $surgeonFlag.surgeon$dispatch("41", new Object[]{this}) : targetScrollWithLayout;
    }

    /**
     * Claims the gesture for this layout only after a pull or push passes the touch slop; until
     * then, events keep reaching the target.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, ev});
        } else {
            ensureTarget();
            final int action = MotionEventCompat.getActionMasked(ev);
            //判断是否应该拦截事件
            boolean shouldIntercept = false;
            // A header in any state other than NONE keeps this layout eligible even after the
            // target has scrolled, so a touch during a refresh or a floor still reaches the DOWN
            // handling below. The two second-floor states are excluded and leave touches to the
            // content.
            if (pullRefreshEnabled) {
                shouldIntercept = isChildScrollToTop();
            }
            shouldIntercept = shouldIntercept || headerContainer.getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE;
            if (headerContainer.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START || headerContainer.getCurrentState
                    () == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END) {
                shouldIntercept = false;
            }
            boolean shouldInterceptLoadMore = false;
            if (loadMoreEnabled) {
                shouldInterceptLoadMore = isChildScrollToBottom();
            }
            shouldInterceptLoadMore = shouldInterceptLoadMore || loadMoreFooter.getCurrentState() != TBBaseLoadMoreFooter.LoadMoreState.NONE;
            // When neither gesture is possible, the event goes straight to the target and none of
            // the tracking below is updated.
            if (!shouldIntercept && !shouldInterceptLoadMore) {
                return false;
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) ev.getY();
                    final int index = MotionEventCompat.getActionIndex(ev);
                    // Only the first down of a gesture sets the active pointer; one that is
                    // already tracked is kept.
                    if (activePointerId == -1) {
                        activePointerId = MotionEventCompat.getPointerId(ev, index);
                        initialDownY = ev.getY();
                        lastPointerId = activePointerId;
                    }
                    isBeingDragged = false;
                    final float initialDownY = getMotionEventY(ev, activePointerId);
                    if (initialDownY == -1) {
                        return false;
                    }
                    this.initialMotionY = initialDownY;
                    // Touching a refreshing header or a loading footer ends it.
                    // setRefreshing(false) slides the header back without notifying, and
                    // setLoadMore(false) closes the footer.
                    if (headerContainer.getCurrentState() == TBHeaderBaseContainer.RefreshState.REFRESHING) {
                        setRefreshing(false);
                    }
                    if (loadMoreFooter.getCurrentState() == TBBaseLoadMoreFooter.LoadMoreState.LOADING) {
                        setLoadMore(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activePointerId == -1) {
                        UniApi.getLogger().e("TBSwipeRefreshLayout", "Got ACTION_MOVE event but don't have an active pointer id.");
                        return false;
                    }
                    final float y = getMotionEventY(ev, activePointerId);
                    if (y == -1)
                        return false;
                    // The bottom is checked first: at the bottom, an upward move of more than the
                    // slop starts a drag; otherwise, at the top, a downward move does. A target at
                    // both ends counts only as at the top, because isChildScrollToBottom returns
                    // false there.
                    if (isChildScrollToBottom()) {
                        //判断是否起了可拉拽效果
                        if ((initialMotionY - y) > mTouchSlop && !isBeingDragged) {
                            isBeingDragged = true;
                        }
                    } else if (isChildScrollToTop()) {
                        //判断是否起了可拉拽效果
                        final float yDiff = y - initialMotionY;
                        if (yDiff > mTouchSlop && !isBeingDragged) {
                            isBeingDragged = true;
                        }
                    }
                    break;
                case MotionEventCompat.ACTION_POINTER_UP:
                    onSecondaryPointerUp(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isBeingDragged = false;
                    activePointerId = -1;
                    break;
            }
            // Returning true hands the rest of the gesture to onTouchEvent.
            return isBeingDragged;
        }
    }

    /**
     * Lays out nothing when there are no children or no target; otherwise layoutViews places every
     * child from the current offsets.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, changed, left, top, right, bottom});
        } else if (getChildCount() == 0) {
        } else {
            if (targetView == null) {
                ensureTarget();
            }
            if (targetView == null) {
                return;
            }
            layoutViews();
        }
    }

    /**
     * super.onMeasure sets this view's own size first, because measureViews sizes the target from
     * getMeasuredWidth and getMeasuredHeight.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (targetView == null) {
                ensureTarget();
            }
            if (targetView == null) {
                return;
            }
            measureViews();
        }
    }

    /**
     * Handles the gesture once it has been intercepted. Every path of the header branch returns,
     * so push-to-load only runs when the header is not eligible. Both branches share
     * activePointerId and isBeingDragged with onInterceptTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, ev});
        } else {
            final int action = MotionEventCompat.getActionMasked(ev);
            boolean shouldIntercept = false;
            if (pullRefreshEnabled) {
                shouldIntercept = isChildScrollToTop();
            }
            shouldIntercept = shouldIntercept || headerContainer.getCurrentState() != TBHeaderBaseContainer.RefreshState.NONE;
            if (headerContainer.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START || headerContainer.getCurrentState
                    () == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END) {
                shouldIntercept = false;
            }
            boolean shouldInterceptLoadMore = false;
            if (loadMoreEnabled) {
                shouldInterceptLoadMore = isChildScrollToBottom();
            }
            shouldInterceptLoadMore = shouldInterceptLoadMore || loadMoreFooter.getCurrentState() != TBBaseLoadMoreFooter.LoadMoreState.NONE;
            if (!shouldIntercept && !shouldInterceptLoadMore) {
                return false;
            }
            if (shouldIntercept) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "13")) {
                    return (Boolean) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, ev, action});
                } else {
                    int pointerIndex;
                    switch (action) {
                        case MotionEvent.ACTION_MOVE: {
                            // 未收到ACTION_DOWN时在此初始化活动手指
                            if (activePointerId == -1) {
                                final int index = MotionEventCompat.getActionIndex(ev);
                                activePointerId = MotionEventCompat.getPointerId(ev, index);
                                initialDownY = ev.getY();
                                lastPointerId = activePointerId;
                            }
                            int move;
                            // If the active id is not in this event, getPointerIndex clears it and
                            // getY rejects the -1 index; the catch then consumes the event without
                            // moving the header.
                            try {
                                move = (int) MotionEventCompat.getY(ev, getPointerIndex(ev, activePointerId));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                return true;
                            }
                            // 多指拖动时在上一根手指的偏移基础上累加
                            int pullOffset;
                            // Example: one finger has pulled to dragOffset 300 and a second lands
                            // at y 800. The first move to 850 sees a new pointer, so the pull is
                            // 850 - 800 + 300 = 350 and the base becomes 300. A later move to 900
                            // gives 300 + (900 - 800) = 400, so the pull continues without a jump.
                            if (multiPointerActive) {
                                if (lastPointerId == activePointerId) {
                                    float moveDelta = move - initialDownY;
                                    pullOffset = (int) (dragBaseOffset + moveDelta);
                                    dragOffset = pullOffset;
                                    dragY = (int) (moveDelta + dragBaseY);
                                } else {
                                    pullOffset = (int) (move - initialDownY + dragOffset);
                                    lastPointerId = activePointerId;
                                    dragBaseOffset = dragOffset;
                                    dragBaseY = dragY;
                                }
                            } else {
                                // With a single finger, the pull is measured from downY, and the
                                // bases are recorded so that a second finger can continue from
                                // here.
                                pullOffset = move - downY;
                                dragBaseOffset = pullOffset;
                                dragOffset = pullOffset;
                                dragBaseY = move;
                                dragY = move;
                            }
                            // Moves are tracked and consumed even before the slop is crossed, but
                            // the header only moves once dragging has started.
                            if (!isBeingDragged)
                                return true;
                            // Example on a 2000 px screen: a 500 px pull becomes 400 after the 0.8
                            // rate, then 400 × 2000 / 2400 / 1.1 ≈ 303 after damping. totalDist is
                            // then capped at the screen height.
                            final int offsetTop = (int) (pullOffset * dragRate);
                            // 下拉越远阻尼越大
                            final int dampedOffset = (int) ((float) offsetTop * (float) ((float) RefreshViewUnitUtils.getScreenHeight(getContext())
                                    / (RefreshViewUnitUtils.getScreenHeight(getContext()) + offsetTop) / 1.1));
                            final int totalDist = Math.min(RefreshViewUnitUtils
                                    .getScreenHeight(getContext()), dampedOffset);
                            // A negative distance means the finger is above where the pull began.
                            // The event is then refused and the header stays where it is.
                            float ratio = totalDist * 1.0f / distanceToRefresh;
                            if (ratio < 0) {
                                return false;
                            }
                            // Header progress is the share of distanceToRefresh reached so far,
                            // capped at 1.
                            float progress = Math.min(1f, Math.abs(ratio));
                            if (totalDist < distanceToRefresh) {
                                headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.PULL_TO_REFRESH);
                            } else {
                                // The second floor takes precedence over the zenvelix floor when
                                // both are enabled. With the default sizes, refresh triggers at 50
                                // dp, the second floor past 70 dp and the zenvelix floor past 100
                                // dp.
                                if (secondFloorEnabled) {
                                    if (totalDist > distanceToSecondFloor) {
                                        headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.PREPARE_TO_SECOND_FLOOR);
                                    } else {
                                        headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                                    }
                                } else if (zenvelixFloorEnabled) {
                                    if (totalDist > triggerZenvelixFloorDistance) {
                                        headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_ZENVELIX_FLOOR);
                                    } else {
                                        headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                                    }
                                } else {
                                    headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH);
                                }
                            }
                            headerContainer.setProgress(progress);
                            // Turns the wanted top, mOriginalOffsetTop + totalDist, into the delta
                            // that updateHeaderPosition expects.
                            this.updateHeaderPosition(totalDist - (mCurrentTargetOffsetTop -
                                    mOriginalOffsetTop));
                            return true;
                        }
                        case MotionEventCompat.ACTION_POINTER_DOWN:
                            pointerIndex = MotionEventCompat.getActionIndex(ev);
                            if (pointerIndex < 0) {
                                return false;
                            }
                            initialDownY = MotionEventCompat.getY(ev, pointerIndex);
                            activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                            multiPointerActive = true;
                            break;
                        case MotionEventCompat.ACTION_POINTER_UP:
                            onSecondaryPointerUp(ev);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (activePointerId == -1) {
                                if (action == MotionEvent.ACTION_UP) {
                                    UniApi.getLogger().e("TBSwipeRefreshLayout", "Got ACTION_UP event but don't have an active pointer id.");
                                }
                                return false;
                            }
                            // The state reached during the drag decides the release: second floor,
                            // refresh, zenvelix floor or a plain return. Exactly one branch runs,
                            // and the pointer state is cleared afterwards in every case.
                            isBeingDragged = false;
                            if (headerContainer.getCurrentState() == TBHeaderBaseContainer.RefreshState.PREPARE_TO_SECOND_FLOOR
                                    && secondFloorEnabled) {
                                // Second floor: the header slides to the hidden position and ends
                                // in SECOND_FLOOR_END, where both touch handlers leave touches to
                                // the content. setRefreshingInternal with an unchanged flag,
                                // reached through setRefreshing, brings it back.
                                headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_START);
                                animateToHiddenPosition(new Animator.AnimatorListener() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                                        }
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "2")) {
                                            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
                                        } else {
                                            headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "3")) {
                                            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "4")) {
                                            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, animation});
                                        }
                                    }
                                });
                            } else if (headerContainer.getCurrentState() == TBHeaderBaseContainer.RefreshState.RELEASE_TO_REFRESH) {
                                // Refresh: notify is true, so onRefresh fires once the header
                                // reaches the refresh position.
                                setRefreshingInternal(true, true);
                            } else if (headerContainer.getCurrentState() == TBHeaderBaseContainer.RefreshState.RELEASE_TO_ZENVELIX_FLOOR && zenvelixFloorListener != null) {
                                animateToHiddenPosition(new Animator.AnimatorListener() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                                        } else if (zenvelixFloorListener != null) {
                                            zenvelixFloorListener.hideTabbarWhenUnfoldFullZenvelixFloor(500);
                                        }
                                    }

                                    @Override
                                    public void onAnimationEnd(final Animator animation) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "2")) {
                                            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
                                        } else {
                                            // After the unfold, the floor view can be tapped, or
                                            // it jumps on its own after a delay. A tap sets the
                                            // state to NONE, and the timer then skips unless the
                                            // listener was cleared in the meantime; the timer
                                            // clears clickable, which stops later taps.
                                            final View zenvelixFloorView = headerContainer.getZenvelixFloorView();
                                            if (zenvelixFloorView != null) {
                                                zenvelixFloorView.setOnClickListener(new OnClickListener() {
                                                    private static transient ISurgeon $surgeonFlag;

                                                    @Override
                                                    public void onClick(View v) {
                                                        ISurgeon surgeon = $surgeonFlag;
                                                        if (InstrumentAPI.support(surgeon, "1")) {
                                                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                                                        } else {
                                                            if (zenvelixFloorListener != null) {
                                                                zenvelixFloorListener.onTriggerZenvelixFloor();
                                                                zenvelixFloorListener.showTabbarWhenUnfoldFullZenvelixFloor(500);
                                                            }
                                                            // Clearing clickable keeps a second tap from
                                                            // triggering again.
                                                            zenvelixFloorView.setClickable(false);
                                                            headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                                                            animateBackToStart(mCurrentTargetOffsetTop, null);
                                                        }
                                                    }
                                                });
                                            }

                                            // The floor stays shown for
                                            // zenvelixFloorShowDurationBeforeJump (1500 ms by
                                            // default) before jumping on its own.
                                            postDelayed(new Runnable() {
                                                private static transient ISurgeon $surgeonFlag;

                                                public void run() {
                                                    ISurgeon surgeon = $surgeonFlag;
                                                    if (InstrumentAPI.support(surgeon, "1")) {
                                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                                    } else if (headerContainer.getCurrentState() == TBHeaderBaseContainer.RefreshState
                                                            .RELEASE_TO_ZENVELIX_FLOOR || zenvelixFloorListener == null) {
                                                        if (zenvelixFloorView != null) {
                                                            zenvelixFloorView.setClickable(false);
                                                        }
                                                        if (zenvelixFloorListener != null) {
                                                            zenvelixFloorListener.onTriggerZenvelixFloor();
                                                            zenvelixFloorListener.showTabbarWhenUnfoldFullZenvelixFloor(500);
                                                        }
                                                        refreshing = false;
                                                        headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                                                        animateBackToStart(mCurrentTargetOffsetTop, null);
                                                    }
                                                }
                                            }, zenvelixFloorShowDurationBeforeJump);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "3")) {
                                            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "4")) {
                                            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, animation});
                                        }
                                    }
                                });
                            } else {
                                // Any other state, including PULL_TO_REFRESH or a floor state with
                                // no listener, returns the header to rest without notifying.
                                refreshing = false;
                                headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                                animateBackToStart(mCurrentTargetOffsetTop, null);
                            }
                            // Clearing the pointer and the multi-finger bases here makes the next
                            // gesture start fresh from downY.
                            activePointerId = -1;
                            multiPointerActive = false;
                            dragBaseOffset = 0;
                            dragBaseY = 0;
                            return false;
                        default:
                            break;
                    }
                    return true;
                }
            }

            // Push-to-load, reached only when the header branch did not run. The push is measured
            // from initialMotionY, which onInterceptTouchEvent set on the down.
            if (shouldInterceptLoadMore) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "14")) {
                    return (Boolean) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, ev, action});
                } else {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            activePointerId = MotionEventCompat.getPointerId(ev, 0);
                            isBeingDragged = false;
                            break;
                        case MotionEvent.ACTION_MOVE: {
                            final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                            if (pointerIndex < 0) {
                                UniApi.getLogger().e("TBSwipeRefreshLayout", "Got ACTION_MOVE event but have an invalid active pointer id.");
                                return false;
                            }
                            final float y = MotionEventCompat.getY(ev, pointerIndex);
                            // Example: down at 1500 and now at 1300 gives 200 × 0.8 = 160 px. With
                            // a 150 px footer and a 300 px cap, pushOffset becomes 160 and the
                            // footer shows RELEASE_TO_LOAD.
                            final float overscrollTop = (initialMotionY - y) * dragRate;
                            if (isBeingDragged) {
                                pushOffset = Math.min((int) overscrollTop, maxPushDistance);
                                updateFooterPosition();
                                // Footer states change only when a listener is set; without one
                                // the footer still moves, but its state stays as it was.
                                if (pushLoadMoreListener != null) {
                                    boolean hasReachedThreshold = pushOffset >= mFooterViewHeight;
                                    if (hasReachedThreshold) {
                                        loadMoreFooter.changeToState(TBBaseLoadMoreFooter.LoadMoreState.RELEASE_TO_LOAD);
                                    } else {
                                        loadMoreFooter.changeToState(TBBaseLoadMoreFooter.LoadMoreState.PUSH_TO_LOAD);
                                    }
                                }
                            }
                            break;
                        }
                        case MotionEventCompat.ACTION_POINTER_DOWN: {
                            final int index = MotionEventCompat.getActionIndex(ev);
                            activePointerId = MotionEventCompat.getPointerId(ev, index);
                            break;
                        }
                        case MotionEventCompat.ACTION_POINTER_UP:
                            onSecondaryPointerUp(ev);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            if (activePointerId == -1) {
                                if (action == MotionEvent.ACTION_UP) {
                                    UniApi.getLogger().e("TBSwipeRefreshLayout", "Got ACTION_UP event but don't have an active pointer id.");
                                }
                                return false;
                            }
                            final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                            if (pointerIndex < 0) {
                                return false;
                            }
                            final float y = MotionEventCompat.getY(ev, pointerIndex);
                            // On release the footer settles at its own height if the push reached
                            // it and a listener exists, and at 0 otherwise. animateLoadMoreFooter
                            // then starts or cancels the load based on that end value.
                            final float overScrollBottom = Math.min((initialMotionY - y) * dragRate, maxPushDistance);
                            isBeingDragged = false;
                            activePointerId = -1;
                            if (!(overScrollBottom < mFooterViewHeight) && pushLoadMoreListener != null) {
                                pushOffset = mFooterViewHeight;
                            } else {
                                pushOffset = 0;
                            }
                            animateLoadMoreFooter((int) overScrollBottom, pushOffset);
                            return false;
                        }
                        default:
                            break;
                    }
                }

            }

            // Actions of the push branch that do not return earlier, such as its ACTION_DOWN, are
            // consumed.
            return true;
        }
    }

    /**
     * Rebuilds all sizes, then measures and lays out at once using the last measured size, and
     * finally asks for a full pass. measureViews and layoutViews dereference targetView, so reset
     * is meant for use after the target has been found.
     */
    public void reset() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            // initDimensions overwrites every distance and size set through the setters, including
            // refresh and second-floor distances, header and footer heights, max push, the zenvelix
            // trigger distance and the auto zenvelix distance. It also lets measureViews recompute
            // the resting offset.
            offsetInitialized = false;
            this.initDimensions(this.getContext());
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            } else if (this.loadMoreFooter != null) {
                // The footer's layout params take the recomputed default height.
                ViewGroup.LayoutParams params = this.loadMoreFooter.getLayoutParams();
                params.height = this.mFooterViewHeight;
                this.loadMoreFooter.setLayoutParams(params);
            }

            this.measureViews();
            this.layoutViews();
            this.requestLayout();
            this.invalidate();
        }
    }

    /**
     * Takes design pixels and converts them through px2adapterPx; zero and negative values are
     * ignored.
     */
    public void setAutoZenvelixFloorDistancePx(int px) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this, px});
        } else {
            if (px > 0)
                autoZenvelixFloorDistance = RefreshViewUnitUtils.px2adapterPx(getContext(), px);
        }
    }

    /**
     * Starts a refresh whatever the current flag is, and closes it by itself. After the slide, the
     * shared listener sets REFRESHING and calls onRefresh if notify is true; setRefreshing(false)
     * then runs autoRefreshingDuration later. Unlike setRefreshingInternal, it does not skip when
     * a refresh is already running.
     */
    public void setAutoRefreshing(boolean notify) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, notify});
        } else {
            notifyRefreshListener = notify;
            ensureTarget();
            refreshing = true;
            headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
            animateToRefreshPosition(mCurrentTargetOffsetTop, new Animator.AnimatorListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
                    } else {
                        // Reuses the shared end handler, so the REFRESHING state and the optional
                        // onRefresh match a refresh started by touch.
                        refreshAnimationListener.onAnimationEnd(animation);
                        // 自动刷新中途调用结束方法
                        postDelayed(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            public void run() {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                } else {
                                    setRefreshing(false);
                                }
                            }
                        }, autoRefreshingDuration);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "4")) {
                        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, animation});
                    }
                }
            });
        }
    }

    /**
     * Ignores zero and negative durations.
     */
    public void setAutoRefreshingDuration(long milliseconds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this, milliseconds});
        } else {
            if (milliseconds > 0)
                autoRefreshingDuration = milliseconds;
        }
    }

    /**
     * Takes dp, and silently ignores values below the header height. Example with a 50 dp header
     * and default distances: 80 dp is accepted, and because the 70 dp second floor is now less
     * than 20 dp beyond it, the second floor moves to 100 dp.
     */
    public void setDistanceToRefresh(int distance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            $surgeonFlag.surgeon$dispatch("49", new Object[]{this, distance});
        } else {
            final int distanceDPS = RefreshViewUnitUtils.dip2px(getContext(), distance);
            //refresh distance must not be smaller than header view height
            if (distanceDPS < mHeaderViewHeight) {
                return;
            }
            distanceToRefresh = distanceDPS;
            //refresh distance must be at least screenSpacing shorter than
            // distance to second floor
            if (distanceToSecondFloor - distanceToRefresh < screenSpacing) {
                distanceToSecondFloor = distanceDPS + screenSpacing;
            }
        }
    }

    /**
     * Takes dp, and keeps the previous value unless the new one is at least screenSpacing beyond
     * distanceToRefresh. With refresh at 50 dp and 20 dp spacing, 60 dp is refused and 70 dp is
     * accepted.
     */
    public void setDistanceToSecondFloor(int distance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            $surgeonFlag.surgeon$dispatch("51", new Object[]{this, distance});
        } else {
            final int distanceDPS = RefreshViewUnitUtils.dip2px(getContext(), distance);
            if (distanceDPS - distanceToRefresh < screenSpacing) {
                UniApi.getLogger().e("TBSwipeRefreshLayout", "Distance to second floor must be more than 50dp longer than " +
                        "distance to refresh");
                return;
            }
            distanceToSecondFloor = distanceDPS;
        }
    }

    /**
     * Rates of 0, of 1 and outside that range are logged and ignored.
     */
    public void setDragRate(float rate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "60")) {
            $surgeonFlag.surgeon$dispatch("60", new Object[]{this, rate});
        } else {
            if (rate > 0 && rate < 1) {
                dragRate = rate;
            } else {
                UniApi.getLogger().e("TBSwipeRefreshLayout", "Drag rate must be larger than 0 and smaller than 1!");
            }
        }
    }

    /**
     * Ignores zero and negative durations; the next autoShowZenvelixFloor reads the new value when
     * it schedules its return.
     */
    public void setZenvelixFloorAnimationDuration(long milliseconds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this, milliseconds});
        } else {
            if (milliseconds > 0)
                zenvelixFloorAnimationDuration = milliseconds;
        }
    }

    /**
     * Ignores zero and negative durations; the value is read when a zenvelix floor release
     * schedules its timer.
     */
    public void setZenvelixFloorShowDurationBeforeJump(long milliseconds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, milliseconds});
        } else {
            if (milliseconds > 0)
                zenvelixFloorShowDurationBeforeJump = milliseconds;
        }
    }

    /**
     * Replaces the footer in the same child slot, wires in the current load-more listener and
     * sizes it MATCH_PARENT by mFooterViewHeight; null is ignored. If the old footer is not a
     * child, the index is -1 and addView appends the new one.
     */
    public void setFooterView(TBBaseLoadMoreFooter footerView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "65")) {
            $surgeonFlag.surgeon$dispatch("65", new Object[]{this, footerView});
        } else {
            if (footerView == null)
                return;
            int pos = indexOfChild(loadMoreFooter);
            if (loadMoreFooter != null && pos != -1)
                removeView(loadMoreFooter);
            loadMoreFooter = footerView;
            loadMoreFooter.setPushLoadMoreListener(pushLoadMoreListener);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, mFooterViewHeight);
            addView(loadMoreFooter, pos, params);
        }
    }

    /**
     * Takes dp. If the new height exceeds maxPushDistance, the push cap is raised to match, so it
     * never falls below the footer height. The current footer's layout params keep their old
     * height; setFooterView uses the new one.
     */
    public void setFooterViewHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "66")) {
            $surgeonFlag.surgeon$dispatch("66", new Object[]{this, height});
        } else {
            final int heightDPS = RefreshViewUnitUtils.dip2px(getContext(), height);
            //footer height must be smaller than max push load more distance
            if (heightDPS > maxPushDistance)
                maxPushDistance = heightDPS;
            mFooterViewHeight = heightDPS;
        }
    }

    /**
     * Replaces the header in the same child slot and hands it the current pull listener; null is
     * ignored. measureViews still measures the header at the full screen height, whatever height
     * these params give.
     */
    public void setHeaderView(TBHeaderBaseContainer headerView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "61")) {
            $surgeonFlag.surgeon$dispatch("61", new Object[]{this, headerView});
        } else {
            if (headerView == null)
                return;
            int pos = indexOfChild(headerContainer);
            if (headerContainer != null && pos != -1)
                removeView(headerContainer);
            headerContainer = headerView;
            headerContainer.setPullRefreshListener(pullRefreshListener);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, mHeaderViewHeight);
            addView(headerContainer, pos, params);
        }
    }

    /**
     * Takes dp, and refuses a height below the refresh offset with a debug log. Example: raising
     * the header to 80 dp lifts a 50 dp refresh distance to 80 dp, and the 70 dp second floor, now
     * below it, moves to 100 dp.
     */
    public void setHeaderViewHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "63")) {
            $surgeonFlag.surgeon$dispatch("63", new Object[]{this, height});
        } else {
            final int heightDPS = RefreshViewUnitUtils.dip2px(getContext(), height);
            //header view height must be larger than refresh offset height
            if (heightDPS < mRefreshOffset) {
                UniApi.getLogger().d("TBSwipeRefreshLayout", "HeaderView height cannot be smaller than " +
                        "refresh offset.");
                return;
            }
            mHeaderViewHeight = heightDPS;
            if (distanceToRefresh < mHeaderViewHeight)
                distanceToRefresh = mHeaderViewHeight;
            if (distanceToSecondFloor < distanceToRefresh) {
                distanceToSecondFloor = distanceToRefresh + screenSpacing;
            }
        }
    }

    /**
     * Only closing does anything, and only while loadingMore is set: the footer slides from its
     * open height to 0, and the end handler clears loadingMore and resets the state. Passing true
     * has no effect.
     */
    public void setLoadMore(boolean loadMore) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            $surgeonFlag.surgeon$dispatch("26", new Object[]{this, loadMore});
        } else {
            if (!loadMore && this.loadingMore) {
                animateLoadMoreFooter(mFooterViewHeight, 0);
            }
        }
    }

    /**
     * Takes dp; values below the footer height are logged and ignored.
     */
    public void setMaxPushDistance(int distance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            $surgeonFlag.surgeon$dispatch("53", new Object[]{this, distance});
        } else {
            int distanceDPS = RefreshViewUnitUtils.dip2px(getContext(), distance);
            if (distanceDPS < mFooterViewHeight) {
                UniApi.getLogger().e("TBSwipeRefreshLayout", "Max push distance must be larger than " +
                        "footer view height!");
                return;
            }
            maxPushDistance = distanceDPS;
        }
    }

    /**
     * Kept here for the onRefresh and pull-distance callbacks and also handed to the current
     * header; a header set later through setHeaderView receives it there.
     */
    public void setOnPullRefreshListener(TBSwipeRefreshLayout.OnPullRefreshListener
                                                 listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "57")) {
            $surgeonFlag.surgeon$dispatch("57", new Object[]{this, listener});
        } else {
            this.pullRefreshListener = listener;
            if (headerContainer != null)
                headerContainer.setPullRefreshListener(listener);
        }
    }

    /**
     * Replaces the listener. The floor release and its timer read the field when they run, not
     * when the gesture started.
     */
    public void setOnPullToZenvelixListener(OnPullToZenvelixFloorListener zenvelixFloorListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "59")) {
            $surgeonFlag.surgeon$dispatch("59", new Object[]{this, zenvelixFloorListener});
        } else {
            this.zenvelixFloorListener = zenvelixFloorListener;
        }
    }

    public void setOnPushLoadMoreListener(TBSwipeRefreshLayout.OnPushLoadMoreListener pushLoadMoreListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "58")) {
            $surgeonFlag.surgeon$dispatch("58", new Object[]{this, pushLoadMoreListener});
        } else {
            this.pushLoadMoreListener = pushLoadMoreListener;
            if (loadMoreFooter != null)
                loadMoreFooter.setPushLoadMoreListener(pushLoadMoreListener);
        }
    }

    /**
     * maskOffset, in pixels, extends the hidden position and the mask's bottom edge. This method
     * does not add the mask as a child; the class only moves it and lays it out.
     */
    public void setRefreshMaskView(View refreshMaskView, int maskOffset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "62")) {
            $surgeonFlag.surgeon$dispatch("62", new Object[]{this, refreshMaskView, maskOffset});
        } else {
            this.refreshMaskView = refreshMaskView;
            this.refreshMaskOffset = maskOffset;
        }
    }

    /**
     * Takes dp, and refuses values above the header height. The resting top only picks it up on a
     * measure while offsetInitialized is false, that is the first measure or the first one after
     * reset.
     */
    public void setRefreshOffset(int offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            $surgeonFlag.surgeon$dispatch("54", new Object[]{this, offset});
        } else {
            final int offsetDPS = RefreshViewUnitUtils.dip2px(getContext(), offset);
            if (mHeaderViewHeight < offsetDPS) {
                UniApi.getLogger().e("TBSwipeRefreshLayout", "Refresh offset cannot be larger than header view height.");
                return;
            }
            mRefreshOffset = offsetDPS;
        }
    }

    /**
     * Opening jumps the header straight to the refresh position, without a slide and without
     * onRefresh. The 0-to-0 animator only serves as a timer of the platform's medium animation
     * time, after which the shared listener sets REFRESHING. Every other call goes to
     * setRefreshingInternal without notification.
     */
    public void setRefreshing(boolean refreshing) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, refreshing});
        } else {
            if (refreshing && this.refreshing != refreshing) {
                this.refreshing = refreshing;
                // Example: a resting top of -2000 and a 150 px header height give an end top of
                // -1850, and the header is shifted by the difference from its current top.
                final int endTarget = mHeaderViewHeight + mOriginalOffsetTop;
                final int targetPos = endTarget - mCurrentTargetOffsetTop;
                updateHeaderPosition(targetPos);
                notifyRefreshListener = false;
                Animator.AnimatorListener listener = refreshAnimationListener;
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "27")) {
                    $surgeonFlag.surgeon$dispatch("27", new Object[]{this, listener});
                } else {
                    headerContainer.setVisibility(View.VISIBLE);
                    final ValueAnimator animator = ValueAnimator.ofInt(0, 0);
                    animator.setDuration(getResources().getInteger(android
                            .R.integer.config_mediumAnimTime));
                    if (listener != null) {
                        animator.addListener(listener);
                    }
                    animator.start();
                }
            } else {
                setRefreshingInternal(refreshing, false);
            }
        }
    }

    /**
     * When disabled, layoutViews places the target at the top padding instead of below the
     * header's bottom edge.
     */
    public void setTargetScrollWithLayout(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            $surgeonFlag.surgeon$dispatch("42", new Object[]{this, enabled});
        } else {
            this.targetScrollWithLayout = enabled;
        }
    }

    /**
     * Takes dp, with no bounds check.
     */
    public void setTriggerZenvelixFloorDistance(int distance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            $surgeonFlag.surgeon$dispatch("48", new Object[]{this, distance});
        } else {
            triggerZenvelixFloorDistance = RefreshViewUnitUtils.dip2px(getContext(), distance);
        }
    }

    /**
     * Places every child absolutely from the current offsets, so a layout pass keeps the header,
     * target and footer where the animations last left them.
     */
    private void layoutViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        } else {
            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();
            int top = mCurrentTargetOffsetTop;
            int headerBottom = top + headerContainer.getMeasuredHeight();
            if (!targetScrollWithLayout) {
                headerBottom = 0;
            }
            final View child = targetView;
            int childLeft = getPaddingLeft();
            // At rest the header's bottom equals mRefreshOffset, because its top is minus its
            // height plus that offset, so the target starts just below the visible strip;
            // pushOffset lifts it together with the footer.
            int childTop = getPaddingTop() + headerBottom - pushOffset;
            int childWidth = width - getPaddingLeft() - getPaddingRight();
            int childHeight = height - getPaddingTop() - getPaddingBottom();
            // With targetOffsetEnabled, the top includes the refresh offset while the bottom
            // subtracts it from the full height, so a 30 px offset in a 2000 px view at rest gives
            // top 30 and bottom 2000. When disabled, the top moves up to 0 and the bottom stays at
            // 2000.
            child.layout(childLeft, targetOffsetEnabled ? childTop : childTop - mRefreshOffset, childLeft + childWidth,
                    childTop + childHeight - mRefreshOffset);
            // The header is as tall as the screen and hangs from mCurrentTargetOffsetTop, so only
            // its lowest part, as deep as the current pull, lies inside the view.
            headerContainer.layout(0, mCurrentTargetOffsetTop, mHeaderViewWidth, mCurrentTargetOffsetTop + RefreshViewUnitUtils
                    .getScreenHeight(getContext()));
            if (refreshMaskView != null) {
                // The mask runs from one screen height above the header's top, plus
                // headerHideOffset, to one screen height below it, plus headerHideOffset and
                // refreshMaskOffset, so it moves as one piece with the header.
                int maskTop = -screenHeight + headerHideOffset + mCurrentTargetOffsetTop;
                int maskBottom = headerHideOffset + refreshMaskOffset + mCurrentTargetOffsetTop
                        + RefreshViewUnitUtils.getScreenHeight(getContext());
                refreshMaskView.layout(0, maskTop, mHeaderViewWidth, maskBottom);
            }
            // Applied on every layout, so the second-floor view stays gone while the feature is
            // off.
            if (!secondFloorEnabled) {
                headerContainer.getSecondFloorView().setVisibility(View.GONE);
            }
            // The footer is maxPushDistance tall and sits just below the bottom edge, raised by
            // pushOffset, so exactly pushOffset of it is visible.
            loadMoreFooter.layout(0, height - pushOffset, mFooterViewWidth, height +
                    maxPushDistance - pushOffset);
        }
    }

    /**
     * Measures the target to the padded size, the header to the full screen height and the footer
     * to maxPushDistance, each exactly. On the first call, or the first after reset, it also fixes
     * the resting top and reports a pull distance of 0.
     */
    private void measureViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else {
            final View child = targetView;
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft()
                            - getPaddingRight(),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight() -
                    getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            headerContainer.measure(MeasureSpec.makeMeasureSpec(mHeaderViewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec
                    (RefreshViewUnitUtils
                            .getScreenHeight(getContext()), MeasureSpec.EXACTLY));
            loadMoreFooter.measure(MeasureSpec.makeMeasureSpec(mFooterViewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxPushDistance, MeasureSpec.EXACTLY));
            if (!offsetInitialized) {
                // With a 2000 px header and a 30 px refresh offset, both tops become -1970, which
                // leaves 30 px of the header visible.
                mOriginalOffsetTop = mCurrentTargetOffsetTop = -headerContainer.getMeasuredHeight() + mRefreshOffset;
                offsetInitialized = true;
                notifyPullDistance();
            }
        }
    }

    /**
     * Moves the header, the mask view and the target view by the given distance.
     */
    private void updateHeaderPosition(int distance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            $surgeonFlag.surgeon$dispatch("36", new Object[]{this, distance});
        } else {
            // bringToFront moves the header to the last child slot on every call so it draws over
            // the target. ensureTarget matches children by identity, so this reordering does not
            // change which child is the target.
            headerContainer.bringToFront();
            headerContainer.offsetTopAndBottom(distance);
            if (refreshMaskView != null) {
                refreshMaskView.offsetTopAndBottom(distance);
            }
            targetView.offsetTopAndBottom(distance);
            // The header's top is the one source for mCurrentTargetOffsetTop; the pull distance
            // reported next is this value minus mOriginalOffsetTop.
            mCurrentTargetOffsetTop = headerContainer.getTop();
            Logger logger = UniApi.getLogger();
            IntAppendLogger.log(StringBuilderFactory2.create("updateHeaderPosition called : mCurrentTargetOffsetTop is "),
                    mCurrentTargetOffsetTop, logger, "TBSwipeRefreshLayout");
            notifyPullDistance();
        }
    }

    /**
     * Shows the footer, brings it to the front and shifts it up by pushOffset from its current
     * position. offsetTopAndBottom is relative, and layoutViews later places the footer absolutely
     * at height - pushOffset.
     */
    private void updateFooterPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            $surgeonFlag.surgeon$dispatch("37", new Object[]{this});
        } else {
            loadMoreFooter.setVisibility(View.VISIBLE);
            loadMoreFooter.bringToFront();
            loadMoreFooter.offsetTopAndBottom(-pushOffset);
            notifyPushDistance();
        }
    }

    /**
     * Notify the listener that pull distance has changed.
     */
    private void notifyPullDistance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            $surgeonFlag.surgeon$dispatch("38", new Object[]{this});
        } else {
            // 0 at rest and positive while pulled: a header top of -1850 over a rest of -2000
            // reports 150.
            int pullDistance = mCurrentTargetOffsetTop - mOriginalOffsetTop;
            if (pullRefreshListener != null)
                pullRefreshListener.onPullDistance(pullDistance);
        }
    }

    /**
     * Notify the listener that push distance has changed.
     */
    private void notifyPushDistance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            $surgeonFlag.surgeon$dispatch("39", new Object[]{this});
        } else {
            // Reports the raw pushOffset, which touch moves cap at maxPushDistance.
            if (pushLoadMoreListener != null)
                pushLoadMoreListener.onPushDistance(pushOffset);
        }
    }

    /**
     * @param refreshing Whether or not the view should show refresh progress.
     */
    private void setRefreshingInternal(boolean refreshing, boolean notify) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{this, refreshing, notify});
        } else {
            // Acts only when the flag changes; notify decides whether onRefresh fires at the end
            // of the opening slide. Closing sets NONE at once and slides back over 300 ms, after
            // which the shared listener snaps the header to rest.
            if (this.refreshing != refreshing) {
                notifyRefreshListener = notify;
                ensureTarget();
                this.refreshing = refreshing;
                if (this.refreshing) {
                    headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.REFRESHING);
                    animateToRefreshPosition(mCurrentTargetOffsetTop, refreshAnimationListener);
                } else {
                    headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                    animateBackToStart(mCurrentTargetOffsetTop, refreshAnimationListener);
                }
            } else {
                // An unchanged flag has an effect only after a second-floor unfold, when the
                // header returns from SECOND_FLOOR_END to rest. This is how setRefreshing(false)
                // closes the second floor while refreshing is already false.
                if (headerContainer.getCurrentState() == TBHeaderBaseContainer.RefreshState.SECOND_FLOOR_END) {
                    this.refreshing = false;
                    headerContainer.changeToState(TBHeaderBaseContainer.RefreshState.NONE);
                    animateBackToStart(mCurrentTargetOffsetTop, refreshAnimationListener);
                }
            }
        }
    }

    /**
     * Returns the event index of id, or -1. On -1 it also clears activePointerId, so later
     * handling treats the gesture as having no active pointer.
     */
    private int getPointerIndex(MotionEvent event, int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "70")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("70", new Object[]{this, event, id});
        } else {
            int index = MotionEventCompat.findPointerIndex(event, id);
            if (index == -1) {
                activePointerId = -1;
            }
            return index;
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            $surgeonFlag.surgeon$dispatch("40", new Object[]{this, ev});
        } else {
            // If the pointer lifting is the active one, tracking moves to the other of the first
            // two indices: lifting index 0 hands over to index 1, and any other index hands over
            // to index 0. initialDownY is rebased to the new pointer, so its further movement is
            // measured from there.
            final int pointerIndex = MotionEventCompat.getActionIndex(ev);
            final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
            if (pointerId == activePointerId) {
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                initialDownY = MotionEventCompat.getY(ev, newPointerIndex);
                activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            }
            // This lookup runs on every lift. If the active id is missing, it clears
            // activePointerId and returns; otherwise initialDownY is read again for the active
            // pointer.
            int newPointerIndex = getPointerIndex(ev, activePointerId);
            if (activePointerId == -1) {
                return;
            }
            initialDownY = MotionEventCompat.getY(ev, newPointerIndex);
        }
    }

    public void enableZenvelixFloor(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            $surgeonFlag.surgeon$dispatch("47", new Object[]{this, enable});
        } else {
            // Read on each header move when the release state is chosen.
            this.zenvelixFloorEnabled = enable;
        }
    }

    public void enableLoadMore(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            $surgeonFlag.surgeon$dispatch("44", new Object[]{this, enable});
        } else {
            // Read by both touch handlers on every event. Turning it off still lets an open or
            // loading footer take touches, because a footer state other than NONE keeps the push
            // branch eligible.
            this.loadMoreEnabled = enable;
        }
    }

    public void enablePullRefresh(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            $surgeonFlag.surgeon$dispatch("43", new Object[]{this, enable});
        } else {
            // Likewise for the header: with pulling off, a header in any state other than NONE
            // still takes touches.
            this.pullRefreshEnabled = enable;
        }
    }

    public void enableSecondFloor(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            $surgeonFlag.surgeon$dispatch("46", new Object[]{this, enable});
        } else {
            // Also read by layoutViews, which hides the header's second-floor view while this is
            // off.
            this.secondFloorEnabled = enable;
        }
    }

    public void enableTargetOffset(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "55")) {
            $surgeonFlag.surgeon$dispatch("55", new Object[]{this, enable});
        } else {
            // Chooses between the two refresh-position formulas in animateToRefreshPosition and
            // between the two target tops in layoutViews.
            targetOffsetEnabled = enable;
        }
    }

    /**
     * Chains to the three-argument constructor with no attributes.
     */
    public HomeTBSwipeRefreshLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public HomeTBSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initDimensions runs first because the footer params below use mFooterViewHeight. The header
     * and footer are added here, before any child added later, and ensureTarget takes that later
     * child as the target.
     */
    public HomeTBSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initDimensions(context);
        this.decelerateInterpolator = new DecelerateInterpolator(2.0F);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        } else {
            headerContainer = new TBHeaderContainer(getContext());
            if (this.pullRefreshListener != null) {
                this.headerContainer.setPullRefreshListener(this.pullRefreshListener);
            }

            RelativeLayout.LayoutParams headerParams = RelativeRuleLayout.createRuleLayout(-1, -2, 14, 12);
            this.addView(this.headerContainer, headerParams);
        }

        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            loadMoreFooter = new TBLoadMoreFooterView(getContext());
            if (this.pushLoadMoreListener != null) {
                this.loadMoreFooter.setPushLoadMoreListener(this.pushLoadMoreListener);
            }
            final RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.mFooterViewHeight);
            footerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            footerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            this.addView(this.loadMoreFooter, footerParams);
        }
    }


    /**
     * Callbacks for a zenvelix floor opened by a pull. hide is called with 500 as the hidden slide
     * starts; onTriggerZenvelixFloor, then show with 500, are called when the floor is tapped or
     * its timer fires.
     */
    public interface OnPullToZenvelixFloorListener {
        void onTriggerZenvelixFloor();

        void showTabbarWhenUnfoldFullZenvelixFloor(int d);

        void hideTabbarWhenUnfoldFullZenvelixFloor(int d);
    }
}

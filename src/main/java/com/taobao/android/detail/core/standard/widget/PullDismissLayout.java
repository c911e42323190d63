/*
 * Lets the user drag a child view, by default the first child, with one finger and then either
 * dismiss it or let it spring back, reporting each step to a PullListener. onInterceptTouchEvent
 * captures the target through a ViewDragHelper once vertical movement since ACTION_DOWN passes the
 * touch slop, and onTouchEvent feeds later events to that helper. The nested callback measures the
 * offset from the capture point, turns vertical movement into a fraction of the layout height and
 * fades or shrinks the view by it. On release it either reports a dismissal or animates back,
 * which computeScroll drives frame by frame. Without a listener no pull starts.
 */
package com.taobao.android.detail.core.standard.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.alibaba.android.aura.logger.AURALogger;

/**
 * 这是一个自定义的FrameLayout，目的是允许滑动
 */
public class PullDismissLayout extends FrameLayout {
    /**
     * Speed threshold for a fling in onViewReleased; it starts at the system's scaled minimum and
     * can be replaced through setMinFlingVelocity.
     */
    private float minFlingVelocity;
    /**
     * Holds the Y of the latest ACTION_DOWN and is zeroed on up or cancel; interception compares
     * the current Y against it.
     */
    private float verticalTouchSlop;
    public View targetView;
    private boolean animateAlpha;
    private boolean animateScale;
    /**
     * Sampled from listener.allowPull() on each ACTION_DOWN, so a change in the listener's answer
     * takes effect only at the next gesture; it stays false while no listener is set.
     */
    private boolean isAllowPull;
    private ViewDragHelper dragHelper;

    private PullListener listener;

    public PullDismissLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PullDismissLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullDismissLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PullDismissLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(@NonNull Context context) {
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        dragHelper = ViewDragHelper.create(this, new ViewDragCallback(this));
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the helper settles a released view back, each frame advances it and schedules
        // another frame; when settling ends the helper goes idle and the callback resets the pull.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public View getTargetView() {
        // Falls back to the first child lazily, so an explicit setTargetView takes priority; with
        // no child yet it stays null and is looked up again on the next call.
        if (targetView == null) {
            targetView = getChildAt(0);
        }

        return targetView;
    }

    private static class ViewDragCallback extends ViewDragHelper.Callback {
        private PullDismissLayout pullDismissLayout;
        private int movedX;
        private int movedY;
        private float dragPercent;
        private boolean dismissed;
        private View capturedView;
        private int startTop;
        private int startLeft;
        /**
         * Makes onStartPull fire once per pull; it is cleared only on the spring-back path.
         */
        private boolean hasStarted = false;
        /**
         * Guards against a second onDismissed: onViewReleased reports idle itself, and the helper
         * can report idle again after the release.
         */
        private boolean dismissNotified = false;

        private ViewDragCallback(PullDismissLayout pullDismissLayout) {
            this.pullDismissLayout = pullDismissLayout;
            this.dragPercent = 0.0F;
            this.dismissed = false;
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Accepts a view only while none is held; capturedView is cleared on spring-back but
            // not after a dismissal.
            return capturedView == null;
        }

        @Override
        public int getOrderedChildIndex(int index) {
            return (pullDismissLayout.getTargetView() == null ||
                    !pullDismissLayout.getTargetView().equals(pullDismissLayout.getChildAt(index))) ?
                    super.getOrderedChildIndex(index) : index;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            capturedView = capturedChild;
            // The start position is recorded so that movement is measured from where the view sat
            // at capture, not from the layout origin.
            startTop = capturedView.getTop();
            startLeft = capturedView.getLeft();
            dragPercent = 0.0F;
            movedX = 0;
            movedY = 0;
            dismissed = false;
            dismissNotified = false;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Positions pass through unclamped, so the view follows the finger on both axes.
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        /**
         * @param state 拖动过程状态：ViewDragHelper.STATE_IDLE-->静止(松手)
         *              ViewDragHelper.STATE_DRAGGING-->拖动(按下)
         *              ViewDragHelper.STATE_SETTLING-->松手后自动滚动中
         */
        @Override
        public void onViewDragStateChanged(int state) {
            //1)静止(松手)
            if (capturedView != null && state == ViewDragHelper.STATE_IDLE && pullDismissLayout.listener != null) {
                // Reached only with a captured view and a listener; without a listener the
                // captured view is never cleared here.
                if (dismissed) {
                    //关闭
                    if (!dismissNotified) {
                        dismissNotified = true;
                        pullDismissLayout.listener.onDismissed(dragPercent, capturedView, movedX, movedY);
                    }
                } else {
                    //重置
                    pullDismissLayout.listener.onResetPull();
                    // Clearing the view lets tryCaptureView accept again, and clearing hasStarted
                    // lets the next pull report onStartPull.
                    capturedView = null;
                    hasStarted = false;
                }
            }
        }

        /**
         * @param changedView 改变的view
         * @param left        view新的left
         * @param top         view新的top
         * @param dx          move的横向偏移量
         * @param dy          move的纵向偏移量
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int height = pullDismissLayout.getHeight();
            movedY = top - startTop;
            movedX = left - startLeft;
            // Guards the division, so with zero height the previous fraction is kept. Example: 200
            // pixels down in a 1000-pixel layout gives 0.2.
            if (height > 0) {
                //拖动比例只按纵向移动量与布局高度计算
                dragPercent = (float) Math.abs(movedY) / height;
            }

            //只有滑动触发后才回调
            if (!hasStarted && pullDismissLayout != null && pullDismissLayout.listener != null && pullDismissLayout.listener.allowPull()) {
                // onStartPull waits for the first actual movement and for allowPull to agree at
                // that moment.
                hasStarted = true;
                pullDismissLayout.listener.onStartPull();
            }

            // Alpha and scale both use 1 - fraction, so at 0.3 the view is drawn at 70% opacity
            // and 70% size; every branch invalidates the layout.
            if (pullDismissLayout.animateAlpha && pullDismissLayout.animateScale) {
                changedView.setAlpha(1.0F - dragPercent);
                changedView.setScaleX(1.0F - dragPercent);
                changedView.setScaleY(1.0F - dragPercent);
                pullDismissLayout.invalidate();
            } else if (pullDismissLayout.animateAlpha && !pullDismissLayout.animateScale) {
                changedView.setAlpha(1.0F - dragPercent);
                pullDismissLayout.invalidate();
            } else if (!pullDismissLayout.animateAlpha && pullDismissLayout.animateScale) {
                changedView.setScaleX(1.0F - dragPercent);
                changedView.setScaleY(1.0F - dragPercent);
                pullDismissLayout.invalidate();
            } else {
                pullDismissLayout.invalidate();
            }

            if (pullDismissLayout.listener != null) {
                // Reported on every move, after the visual change, with offsets relative to the
                // capture position.
                pullDismissLayout.listener.onPositionChanged(dragPercent, movedX, movedY);
            }

        }

        /**
         * 手指松开触发
         *
         * @param releasedChild 松开的View（不关注）
         * @param xvel          x轴滑动速率（不关注）
         * @param yvel          y轴滑动速率
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Dismisses at half the layout height, or on a fling faster than minFlingVelocity once
            // past 15%. With a height of 1000, a slow release at 400 pixels springs back, while
            // the same release with a fast fling is dismissed.
            dismissed = (dragPercent >= 0.5F || (Math.abs(yvel) > pullDismissLayout.minFlingVelocity && dragPercent > 0.15F));
            int finalTop = dismissed ? pullDismissLayout.getHeight() : startTop;
            // A dismissal leaves the view where it was released and notifies at once through the
            // idle handler; finalTop is used only for the spring-back.
            if (dismissed) {
                onViewDragStateChanged(ViewDragHelper.STATE_IDLE);
            } else {
                // Animates the view to left 0 and its start top; computeScroll carries the
                // animation, and the idle state at its end triggers onResetPull.
                pullDismissLayout.dragHelper.settleCapturedViewAt(0, finalTop);
                pullDismissLayout.invalidate();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int actionMasked = MotionEventCompat.getActionMasked(ev);
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Stores the down Y as the reference for the vertical distance test and asks the
            // listener once per gesture whether pulling is allowed.
            verticalTouchSlop = ev.getY();
            if (listener != null) {
                isAllowPull = listener.allowPull();
                listener.onTouchDown(ev);
            }
        } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            verticalTouchSlop = 0;
        }

        // 只在按下和移动时判断：多点触控或纵向移动未超过touchSlop时不拦截
        boolean shouldInterceptTouch = false;
        if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_MOVE) {
            // Example: a down at y 300 and a move to 310 with a touch slop of 16 gives 10, which
            // is not enough; a move to 320 passes if exactly one pointer is down.
            shouldInterceptTouch = (Math.abs(ev.getY() - verticalTouchSlop) > dragHelper.getTouchSlop()) && (MotionEventCompat.getPointerCount(ev) == 1);
        }

        View targetView = getTargetView();

        boolean intercepted = false;
        // Order matters: the helper sees the event through shouldInterceptTouchEvent only after
        // the allow and target checks pass, and checkTouchSlop then uses the motion just recorded.
        // The helper must not have captured on its own and must be idle.
        if (isAllowPull && targetView != null && !dragHelper.shouldInterceptTouchEvent(ev) && shouldInterceptTouch &&
                dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE && dragHelper.checkTouchSlop(ViewDragHelper.DIRECTION_VERTICAL)
                && listener != null) {
            // Capturing calls onViewCaptured, which resets the callback's per-pull state;
            // interception is reported only if the helper is now dragging.
            dragHelper.captureChildView(targetView, ev.getPointerId(0));
            intercepted = dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // When a listener refused the pull at ACTION_DOWN, events are left unconsumed; without
            // a listener they still reach the helper.
            if (listener != null && !isAllowPull) {
                //不允许下拉时不消费事件
                return false;
            }
            // 多点触控时不处理
            if (MotionEventCompat.getPointerCount(event) > 1) {
                return false;
            }
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            ((AURALogger) AURALogger.g()).e("PullDismissLayout draging excepiton:" + e);
        }
        // Consumes the event while the helper holds a view, even after a caught exception, so a
        // captured gesture keeps receiving its events.
        return dragHelper.getCapturedView() != null;
    }

    public void setMinFlingVelocity(float minFlingVelocity) {
        this.minFlingVelocity = minFlingVelocity;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setAnimateAlpha(boolean animateAlpha) {
        this.animateAlpha = animateAlpha;
    }

    public void setAnimateScale(boolean animateScale) {
        this.animateScale = animateScale;
    }

    public void setListener(PullListener listener) {
        this.listener = listener;
    }

    /**
     * Every hook is optional: allowPull defaults to true and the others do nothing. The methods
     * are package-private, so only subclasses in this package can override them.
     */
    public static abstract class PullListener {

        boolean allowPull() {
            return true;
        }

        /**
         * Called once per dismissal with the final fraction and the offsets from the capture
         * position.
         */
        void onDismissed(float dragPercent, View capturedView, int x, int y) {
        }

        //拖动过程中回调 拖动距离
        void onPositionChanged(float dragPercent, int dx, int dy) {
        }

        void onTouchDown(MotionEvent event) {
        }

        void onStartPull() {
        }

        void onResetPull() {
        }

    }

}

/*
 * A draggable feedback label that sits at the right edge of its parent. dispatchTouchEvent records
 * where each press starts. onInterceptTouchEvent takes the gesture away from the child views once
 * the finger has moved vertically past the slop. onTouchEvent then moves the view, keeps it inside
 * the parent, and stores the new top in yOffset. A press that never became a drag reports a click
 * on release.
 */
package com.taobao.trip.commonbusiness.popfeedback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.trip.commonbusiness.utils.ScreenUtils;

/**
 * The floating feedback entry: a rounded label at the right edge that can be dragged up and down.
 * A tap reports to the click listener; when dismissing is allowed, a close mark removes it for
 * good.
 */
public class PopFeedBackView extends FrameLayout {

    public interface PopFeedbackClickListener {
        void onClick();
    }

    /**
     * Fills the whole view; the close mark is added after it, so it is drawn on top in the top-end
     * corner.
     */
    private final TextView contentView;
    private PopFeedbackClickListener clickListener;
    /**
     * Set only by the close mark, so the host can tell a user dismissal apart from a call to
     * removeMe.
     */
    private boolean userClosed;
    /**
     * Starts as the constructor's value and follows every drag step, so the host can read it back
     * to restore the position.
     */
    private int yOffset;
    /**
     * Raw screen Y is used because the view's own coordinates shift while it moves.
     */
    private float downRawY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public PopFeedBackView(Activity activity, boolean firstShow, int yOffset, boolean allowDismiss) {
        super(activity);
        this.yOffset = yOffset;
        // Fixed at 4dp; a vertical move within this distance still counts as a tap.
        touchSlop = ScreenUtils.dpToPx(activity, 4);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFE033"));
        background.setCornerRadius(ScreenUtils.dpToPx(activity, 21));
        setBackground(background);

        contentView = new TextView(activity);
        contentView.setTextColor(Color.parseColor("#0F131A"));
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.CENTER);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (allowDismiss) {
            TextView closeView = new TextView(activity);
            closeView.setText("×");
            closeView.setTextColor(Color.parseColor("#5C5F66"));
            closeView.setTextSize(14);
            LayoutParams lp = new LayoutParams(ScreenUtils.dpToPx(activity, 18), ScreenUtils.dpToPx(activity, 18),
                    Gravity.TOP | Gravity.END);
            addView(closeView, lp);
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    userClosed = true;
                    removeMe();
                }
            });
        }
        // X is set in a posted runnable because the widths of the view and its parent are only
        // known after layout; if the view has no parent by then, X stays 0.
        setY(yOffset);
        post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) getParent();
                if (parent != null) {
                    setX(parent.getWidth() - getWidth());
                }
            }
        });
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setPopFeedbackClickListener(PopFeedbackClickListener listener) {
        this.clickListener = listener;
    }

    public int getYOffset() {
        return yOffset;
    }

    public boolean isUserColsed() {
        return userClosed;
    }

    public void removeMe() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && binds before the ||. Once a move is intercepted, the children receive a cancel,
        // so the close mark's click does not fire after a drag.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getRawY() - downRawY) > touchSlop
                || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The press is recorded here, before interception, because onTouchEvent sees no
        // ACTION_DOWN when a child such as the close mark consumes it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downRawY = event.getRawY();
            downY = getY();
            dragging = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so the MOVE and UP events reach this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downRawY;
                // Once dragging starts, it continues even if the finger comes back within the
                // slop.
                if (dragging || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    View parent = (View) getParent();
                    // Example: with a parent 1000 px high and a view 84 px high, maxY is 916; a
                    // drag from downY 900 by +50 gives 950, which is clamped to 916.
                    float maxY = parent == null ? Float.MAX_VALUE : parent.getHeight() - getHeight();
                    float y = Math.max(0, Math.min(maxY, downY + dy));
                    setY(y);
                    yOffset = (int) y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release after a drag does not click. ACTION_CANCEL falls to the default
                // branch.
                if (!dragging && clickListener != null) {
                    clickListener.onClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

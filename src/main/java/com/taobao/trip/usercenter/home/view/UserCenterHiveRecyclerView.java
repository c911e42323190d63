/*
 * A recycler view that lets presses and releases fall through to a registered background view
 * under it. When one lands inside that view's bounds, the list still processes it but reports it
 * as not consumed. All other events, and every event when no background view is set, get normal
 * handling.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.taobao.uikit.feature.view.TRecyclerView;

public class UserCenterHiveRecyclerView extends TRecyclerView {

    public UserCenterHiveRecyclerView(Context context) {
        super(context);
    }

    public UserCenterHiveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterHiveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null disables the pass-through handling.
     */
    private ViewGroup backgroundView;
    /**
     * Reused on each event so no Rect is allocated per touch.
     */
    private Rect touchBounds = new Rect();


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (backgroundView != null) {
            int left = backgroundView.getLeft();
            int right = backgroundView.getRight();
            int top = backgroundView.getTop();
            int bottom = backgroundView.getBottom();
            int scrollY = getScrollY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The bottom edge moves up by this view's scroll offset, so the hit area shrinks
                // as the content scrolls.
                touchBounds.set(left, top, right, bottom - scrollY);
                if (touchBounds.contains((int) event.getX(), (int) event.getY())) {
                    // The list still sees the event, but returning false tells the parent it was
                    // not consumed.
                    super.onTouchEvent(event);
                    return false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchBounds.set(left, top, right, bottom - scrollY);
                if (touchBounds.contains((int) event.getX(), (int) event.getY())) {
                    super.onTouchEvent(event);
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setBackgroundView(ViewGroup RLayout) {
        this.backgroundView = RLayout;
    }

}

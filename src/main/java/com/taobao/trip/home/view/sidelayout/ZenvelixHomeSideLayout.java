/*
 * A white side panel that watches touches on their way to its children and closes the HomeActivity
 * left drawer on a leftward, mostly horizontal swipe. onInterceptTouchEvent records the down
 * position. On up it checks the gesture's slope and leftward distance. Only a qualifying swipe is
 * consumed; every other event gets FrameLayout's default interception.
 */
package com.taobao.trip.home.view.sidelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.taobao.trip.home.HomeActivity;

public class ZenvelixHomeSideLayout extends FrameLayout {

    public ZenvelixHomeSlideWebviewFragment slideWebviewFragment;

    /**
     * startX and anchorX both hold the down X coordinate. startY holds the down Y coordinate, so
     * each up event is compared with the last down event.
     */
    private float startX;
    private float startY;
    private float anchorX;

    private void initView() {
        setBackgroundColor(Color.WHITE);
    }

    public ZenvelixHomeSideLayout(Context context) {
        super(context);
        initView();
    }

    public ZenvelixHomeSideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZenvelixHomeSideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            anchorX = ev.getX();
            startY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            float moveDeltaY = ev.getY() - startY;
            float moveDeltaX = ev.getX() - anchorX;
            //滑动接近水平方向时,关闭页面;
            float tan = Math.abs(moveDeltaY / moveDeltaX);
            // |dy/dx| must be below about 0.52 to count as near horizontal. For example, a down at
            // (500,300) and an up at (200,400) give 100/300 ≈ 0.33, which passes, and 500−200 =
            // 300 px exceeds 200, so the drawer closes. A swipe with no horizontal movement
            // divides by zero and yields infinity or NaN, which never passes.
            if (tan < 0.5235987755982988) {
                float x = ev.getX();
                if (startX - x > 200) {
                    if (getContext() instanceof HomeActivity) {
                        ((HomeActivity) getContext()).mDrawerLayout.closeDrawer(Gravity.LEFT);
                    }
                    // Returning true intercepts the up event, so the children get a cancel
                    // instead, even when the context is not a HomeActivity.
                    return true;
                }
            }
            //重置起点
            startX = 0;

        }

        return super.onInterceptTouchEvent(ev);
    }

}

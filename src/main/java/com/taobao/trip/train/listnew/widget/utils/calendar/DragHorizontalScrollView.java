/*
 * Lets the single child of a horizontal scroll view be dragged past its normal position and snap
 * back when released. onFinishInflate picks up the first child, and onTouchEvent routes each event
 * through commOnTouchEvent before normal scrolling. On MOVE, the child's layout shifts by a third
 * of the finger movement, and its bounds are recorded before the first shift. On UP or CANCEL, a
 * 200 ms translation plays back toward those bounds, the layout is restored and the listener is
 * told the drag ended. originalBounds, dragging and lastTouchX carry state across events; empty
 * bounds mean the child is not displaced.
 */
package com.taobao.trip.train.listnew.widget.utils.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class DragHorizontalScrollView extends HorizontalScrollView {

    /**
     * 内容View
     */
    private View contentView;

    /**
     * 最初的矩形View
     */
    private Rect originalBounds = new Rect();

    /**
     * 是否移动
     */
    private boolean dragging = false;

    /**
     * 上一次X
     */
    private float lastTouchX;

    private int scrollOffset;

    private IDragListener listener;

    public DragHorizontalScrollView(Context context) {
        super(context);
    }

    public DragHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DragHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // contentView is set only when the view is inflated from XML; a view built in code never
        // gets a child here, so it gets no drag effect.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            commOnTouchEvent(ev);
        }
        // The event always reaches the normal scroll handling as well, so regular scrolling
        // continues alongside the drag shift.
        return super.onTouchEvent(ev);
    }

    /**
     * 滚动触摸事件
     *
     * @param event 事件
     */
    public void commOnTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // 手指松开.
            if (isNeedAnimation()) {
                animation();
                if (listener != null) {
                    listener.onDragEnd();
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float nowX = event.getX();
            // A finger moving left gives a positive delta. The first MOVE of a gesture forces it
            // to 0, because lastTouchX still holds a stale value from before.
            int deltaX = (int) (lastTouchX - nowX);
            if (!dragging) {
                deltaX = 0;
            }

            // The bounds are captured once per drag, before any shift, so the snap-back has the
            // undisplaced position to return to.
            if (originalBounds.isEmpty()) {
                originalBounds.set(contentView.getLeft(), // left
                        contentView.getTop(), // top
                        contentView.getRight(), // right
                        contentView.getBottom()); // bottom
            }

            // The child moves one third of the finger distance in the same direction: a finger
            // moving from x=300 to 330 gives deltaX -30 and moves the child 10 px right. Integer
            // division means a move of under 3 px shifts nothing.
            contentView.layout(contentView.getLeft() + (-deltaX / 3), // left
                    contentView.getTop(), // top
                    contentView.getRight() + (-deltaX / 3), // right
                    contentView.getBottom()
            ); // bottom

            if (listener != null) {
                // The listener receives the child's new left edge in this view's coordinates.
                listener.onDragMoved(contentView.getLeft());
            }

            scrollOffset += -deltaX / 6;
            // 记录触摸点坐标.
            lastTouchX = nowX;
            // 每次 MOVE 时标记一下
            dragging = true;
            break;

        default:
            break;
        }
    }

    public boolean isNeedAnimation() {
        return !originalBounds.isEmpty();
    }

    /**
     * 拖拽回弹动画
     */
    public void animation() {
        // 开启动画
        TranslateAnimation translateAnimation = new TranslateAnimation(contentView.getLeft(), originalBounds.left,
                0,
                0);
        translateAnimation.setDuration(200);
        // The layout is restored right after the animation starts, and the animation draws over
        // the restored position for 200 ms.
        contentView.startAnimation(translateAnimation);

        // 设置回到正常的布局位置
        contentView.layout(originalBounds.left,
                originalBounds.top,
                originalBounds.right,
                originalBounds.bottom);

        // Emptied so the next gesture captures fresh bounds, and isNeedAnimation stays false until
        // another MOVE.
        originalBounds.setEmpty();

        // 移动标志位复位
        dragging = false;
        // With dragging false and lastTouchX reset, the first MOVE of the next gesture again uses
        // a zero delta.
        lastTouchX = 0;
    }

    public void setListener(IDragListener listener) {
        this.listener = listener;
    }

    public IDragListener getListener() {
        return listener;
    }

    /**
     * 滑动事件监听
     */
    public interface IDragListener {

        /**
         * 滑动
         * @param offset 内容View的左边位置
         */
        void onDragMoved(int offset);

        /**
         * 结束滑动
         */
        void onDragEnd();
    }
}

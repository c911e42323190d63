/*
 * Turns touch events on one view into a click, a long press, drag deltas after a long press, and a
 * long-press end, each reported to an optional listener. The constructor installs a touch listener
 * that consumes DOWN, MOVE, UP and CANCEL. DOWN schedules a delayed runnable, and moving more than
 * 10 pixels before it runs cancels it. The flags and coordinates are shared by the touch listener
 * and that runnable, and DOWN resets them for each gesture.
 */
package com.zenvelix.android.fliggyai.aiask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

public class LongPressAndDragDetector {

    private View view;
    private Context context;
    private Handler handler;
    /**
     * Set only by the delayed runnable; while true, MOVE is reported as a drag and UP or CANCEL as
     * a long-press end.
     */
    boolean longPressTriggered = false;
    /**
     * Set once the finger strays more than 10 pixels from the down point; it blocks the click and
     * is cleared only on the next DOWN.
     */
    boolean movedPastThreshold = false;
    /**
     * Raw screen coordinates, so they do not depend on where the view itself sits.
     */
    float downX, downY;
    float lastX, lastY;

    public LongPressAndDragDetector(View child) {
        this.view = child;
        this.context = child.getContext();
        // Posting to the main looper runs the long-press runnable on the UI thread, the same
        // thread that delivers these touch events.
        this.handler = new Handler(Looper.getMainLooper());

        // 触摸监听器
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        lastX = downX;
                        lastY = downY;
                        longPressTriggered = false;
                        movedPastThreshold = false;
                        // 按下100毫秒以后触发长按 Runnable
                        handler.postDelayed(longPressRunnable, 100);
                        return true;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (longPressTriggered && listener != null) {
                            listener.onLongPressEnd(v, event);
                        }
                        // Only an UP without a long press, from a finger that stayed within the
                        // threshold, is reported as a click.
                        if (action == MotionEvent.ACTION_UP && !longPressTriggered
                                && !movedPastThreshold && listener != null) {
                            listener.onClick(v, event);
                        }
                        longPressTriggered = false;
                        // Removing the pending runnable keeps a long press from firing after a
                        // quick tap has already ended.
                        handler.removeCallbacks(longPressRunnable);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        // dx and dy are the change since the previous event, not since DOWN,
                        // because lastX and lastY advance on every MOVE, even before the long
                        // press.
                        float dx = moveX - lastX;
                        float dy = moveY - lastY;

                        if (!longPressTriggered) {
                            float totalDx = moveX - downX;
                            float totalDy = moveY - downY;
                            // Total distance from the down point in raw pixels. A move of (6, 8)
                            // gives exactly 10 and keeps the pending long press, while (7, 8)
                            // gives about 10.63 and cancels it.
                            float distance = (float) Math.sqrt(totalDx * totalDx + totalDy * totalDy);
                            if (distance > 10) {
                                movedPastThreshold = true;
                                longPressTriggered = false;
                                handler.removeCallbacks(longPressRunnable);
                            }

                        } else if (listener != null) {
                            // 长按后拖拽分发事件
                            listener.onLongPressDrag(v, event, dx, dy);
                        }
                        lastX = moveX;
                        lastY = moveY;
                        return true;
                }
                // Any other action value returns false, so the event is not consumed.
                return false;
            }
        });
    }

    // 长按触发
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressTriggered = true;
            if (listener != null) {
                listener.onLongPress(view, null);
            }
        }

    };


    public interface OnLongPressListener {
        void onLongPress(View v, MotionEvent event);
        void onLongPressDrag(View v, MotionEvent event, float dx, float dy);

        void onLongPressEnd(View view, MotionEvent event);

        void onClick(View v, MotionEvent event);
    }

    private OnLongPressListener listener;

    /**
     * The listener may be set or replaced at any time, since every callback checks for null when
     * it fires.
     */
    public void setOnLongPressListener(OnLongPressListener listener) {
        this.listener = listener;
    }
}

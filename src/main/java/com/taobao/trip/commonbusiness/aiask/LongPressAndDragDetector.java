/*
 * Turns raw touches on one view into callbacks for click, long press, drag and end of press. The
 * constructor installs a touch listener on the view. ACTION_DOWN records the start point and posts
 * a timer on the main looper; if that timer fires before the finger moves more than the slop, the
 * press becomes a long press, and later moves are reported as drag deltas. ACTION_UP or
 * ACTION_CANCEL ends the gesture with either onLongPressEnd or onClick, then clears the flag and
 * any pending timer. The touch handler and the timer share the position fields and the
 * isLongPressed flag, all on the main thread.
 */
package com.taobao.trip.commonbusiness.aiask;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LongPressAndDragDetector {
    private static transient ISurgeon $surgeonFlag;
    /**
     * With no listener, gestures are still tracked and only the callbacks are skipped.
     */
    OnLongPressListener listener;
    private Handler handler;
    private static final long LONG_PRESS_TIMEOUT = 500; // 长按持续时间（毫秒）
    /**
     * The initial point feeds the slop check, and the last point feeds the per-move drag deltas.
     */
    float initialX;
    float initialY;
    float lastX;
    float lastY;
    /**
     * Set to true only by the timer; ACTION_DOWN, a slop cancel and the end of a gesture set it
     * back to false.
     */
    boolean isLongPressed = false;

    private final Runnable longPressRunnable = new Runnable() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }

            isLongPressed = true;
            if (listener != null) {
                // The timer is not tied to a touch event, so onLongPress always gets a null event
                // here.
                listener.onLongPress(targetView, null);
            }
        }
    };

    /**
     * Compared against the straight-line distance in raw screen pixels from the ACTION_DOWN point.
     */
    private static final float TOUCH_SLOP = 10;
    private View targetView;

    public LongPressAndDragDetector(View targetView) {
        this.targetView = targetView;
        // A handler on the main looper makes the timer run on the same thread that delivers touch
        // events, so the flag it sets is seen in order.
        this.handler = new Handler(Looper.getMainLooper());

        ISurgeon surgeon = $surgeonFlag;
        // When the surgeon flag supports id "1", no touch listener is installed here.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            this.targetView.setOnTouchListener(new View.OnTouchListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, view, motionEvent});
                    }
                    ISurgeon detectorSurgeon = LongPressAndDragDetector.$surgeonFlag;

                    // getAction() keeps pointer-index bits, so events from a second finger match
                    // no case and fall through to return false.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = motionEvent.getRawX();
                            initialY = motionEvent.getRawY();
                            lastX = initialX;
                            lastY = initialY;
                            if (InstrumentAPI.support(detectorSurgeon, "3")) {
                                detectorSurgeon.surgeon$dispatch("3", new Object[]{LongPressAndDragDetector.this, motionEvent});
                            } else {
                                isLongPressed = false;
                                handler.postDelayed(longPressRunnable, LONG_PRESS_TIMEOUT);
                            }
                            // Returning true on ACTION_DOWN makes the view receive the rest of the
                            // gesture.
                            return true;

                        case MotionEvent.ACTION_MOVE:
                            float currentX = motionEvent.getRawX();
                            float currentY = motionEvent.getRawY();
                            // The deltas are measured from the previous event, not from the start;
                            // from (100,100) to (104,97), the delta is (4,-3).
                            float deltaX = currentX - lastX;
                            float deltaY = currentY - lastY;

                            if (!isLongPressed) {
                                float distance;
                                if (InstrumentAPI.support(detectorSurgeon, "2")) {
                                    distance = (Float) detectorSurgeon.surgeon$dispatch("2", new Object[]{LongPressAndDragDetector.this, initialX, initialY, currentX, currentY});
                                } else {
                                    float dx = currentX - initialX;
                                    float dy = currentY - initialY;
                                    // For dx = 6 and dy = 8 the distance is exactly 10, which does
                                    // not pass the strict check; dx = 9 and dy = 8 gives about
                                    // 12.04, which cancels the timer.
                                    distance = (float) Math.sqrt(dy * dy + dx * dx);
                                }

                                if (distance > TOUCH_SLOP) {
                                    // 如果在长按触发前移动，取消长按事件
                                    if (InstrumentAPI.support(detectorSurgeon, "4")) {
                                        detectorSurgeon.surgeon$dispatch("4", new Object[]{LongPressAndDragDetector.this});
                                    } else {
                                        // After a cancel the flag stays false for the rest of the
                                        // gesture, so no drag is reported and ACTION_UP ends in
                                        // onClick.
                                        isLongPressed = false;
                                        handler.removeCallbacks(longPressRunnable);
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onLongPressDrag(view, motionEvent, deltaX, deltaY);
                                }
                            }
                            // The last point moves on every move, in both branches, so the first
                            // drag delta after a long press is measured from the latest move, not
                            // from ACTION_DOWN.
                            lastX = currentX;
                            lastY = currentY;
                            return true;

                        case MotionEvent.ACTION_UP:
                        // CANCEL is handled like UP, except that a cancelled gesture never ends
                        // in onClick.
                        case MotionEvent.ACTION_CANCEL:
                            // With a listener set, at most one of onLongPressEnd and onClick fires
                            // per gesture.
                            if (isLongPressed && listener != null) {
                                listener.onLongPressEnd(view, motionEvent);
                            }
                            if (!isLongPressed && listener != null
                                    && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                listener.onClick(view, motionEvent);
                            }

                            // Removing the pending timer here keeps a quick tap from firing
                            // onLongPress after the finger is lifted.
                            if (InstrumentAPI.support(detectorSurgeon, "4")) {
                                detectorSurgeon.surgeon$dispatch("4", new Object[]{LongPressAndDragDetector.this});
                            } else {
                                isLongPressed = false;
                                handler.removeCallbacks(longPressRunnable);
                            }
                            return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 设置长按和拖动事件的监听器
     *
     * @param listener OnLongPressListener对象，用于接收长按和拖动事件的通知
     */
    public void setOnLongPressListener(OnLongPressListener listener) {
        // Only one listener is kept, and a new one replaces the old one.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * 定义长按和拖动事件的监听器接口
     */
    public interface OnLongPressListener {
        /**
         * 当长按事件发生时调用
         *
         * @param view      触发长按事件的View
         * @param motionEvent 长按事件的MotionEvent对象，可能为null
         */
        void onLongPress(View view, MotionEvent motionEvent);

        /**
         * 当长按后发生拖动事件时调用
         *
         * @param view      触发拖动事件的View
         * @param motionEvent 拖动事件的MotionEvent对象
         * @param deltaX    X轴上的拖动距离
         * @param deltaY    Y轴上的拖动距离
         */
        void onLongPressDrag(View view, MotionEvent motionEvent, float deltaX, float deltaY);

        /**
         * 当长按和拖动事件结束时调用
         *
         * @param view      触发拖动事件的View
         * @param motionEvent 长按和拖动事件的MotionEvent对象
         */
        void onLongPressEnd(View view, MotionEvent motionEvent);
        /**
         * Called on UP when no long press fired, including after moving beyond the slop.
         */
        void onClick(View view, MotionEvent motionEvent);
    }
}

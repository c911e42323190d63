/*
 * Passes each touch event to a ScaleGestureDetector for pinches and, alongside it, tracks the mean
 * position of the pointers still down to produce drags and flings. A drag starts once that mean
 * has moved at least touchSlop from where the gesture began. From then on, each move reports its
 * offset and becomes the new reference point. A VelocityTracker lives from ACTION_DOWN until up or
 * cancel and measures the release speed. Drags are not reported while a pinch is in progress.
 */
package com.zenvelix.commonui.photobrowser.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Pinches go through the platform's ScaleGestureDetector; drags follow the pointers' mean position
 * once it moves past the touch slop, and a release fast enough is a fling.
 */
public class FroyoGestureDetector implements GestureDetector {
    private final ScaleGestureDetector scaleDetector;
    private final float touchSlop;
    private final float minimumVelocity;
    private OnGestureListener listener;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public FroyoGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The slop and the minimum fling speed are the platform's values, scaled for this display.
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor is dropped here, so it never reaches the listener's
                // matrix.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                if (listener != null) {
                    listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The pointer going up no longer counts toward the mean position.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // Example: pointers at x 100 and 300 give x 200. On the ACTION_POINTER_UP of the second
        // pointer, only 100 counts, so x is 100.
        float x = count > 0 ? sumX / count : lastX;
        float y = count > 0 ? sumY / count : lastY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                lastX = x;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Resetting the reference when a finger joins or leaves keeps the sudden shift of
                // the mean from being reported as a drag.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    // Until the slop is passed, lastX and lastY stay at the down position, so the
                    // distance accumulates. Example: with a slop of 16, moves of 10 px and then 10
                    // px start dragging on the second move (20 ≥ 16), which reports dx 20.
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    // Moves during a pinch still advance lastX and lastY, so the drag does not
                    // jump when the pinch ends.
                    if (!isScaling() && listener != null) {
                        listener.onDrag(dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                }
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // 1000 makes the velocities pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity && listener != null) {
                        // The velocity is negated because the attacher's fling counts how far the
                        // view has scrolled into the picture. That count grows as the picture
                        // moves left or up, so negating it keeps the picture moving with the
                        // finger.
                        listener.onFling(lastX, lastY, -vx, -vy);
                    }
                }
                // Recycled on both up and cancel, so each gesture gets a fresh tracker at
                // ACTION_DOWN.
                recycle();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycle();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycle() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}

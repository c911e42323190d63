// Stand-in for the 3D-view player SDK (com.taobao.android.diva.common.gesture): turns drags on a view into move callbacks.
package com.taobao.android.diva.common.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class BaseGestureAttacher<T extends View> {
    protected final Context mContext;
    protected final T mView;
    private final List<OnGestureListener> listeners = new ArrayList<>();
    private float lastX;
    private float lastY;

    public BaseGestureAttacher(Context context, T view) {
        mContext = context;
        mView = view;
        if (view != null) {
            view.setOnTouchListener(this::onTouch);
        }
    }

    public void addOnGestureListener(OnGestureListener listener) {
        listeners.add(listener);
    }

    private boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                for (OnGestureListener listener : listeners) {
                    listener.onMoveBegin();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                for (OnGestureListener listener : listeners) {
                    listener.onMove(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnGestureListener listener : listeners) {
                    listener.onMoveEnd();
                }
                return true;
            default:
                return false;
        }
    }

    public interface OnGestureListener {
        void onMoveBegin();

        void onMove(float deltaX, float deltaY);

        void onMoveEnd();
    }
}

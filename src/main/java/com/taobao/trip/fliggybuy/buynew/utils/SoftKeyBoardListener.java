/*
 * Watches the window's visible display frame and reports large height changes to one registered
 * listener. The constructor attaches a global layout listener to the decor view, and release()
 * detaches it and drops both listeners. The first layout only records a baseline height. After
 * that, a shrink of more than 200 px calls onKeyboardHidden and a growth of more than 200 px calls
 * onKeyboardShown, each with the size of the change.
 */
package com.taobao.trip.fliggybuy.buynew.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.taobao.tao.log.TLog;

public class SoftKeyBoardListener {
    public interface OnSoftKeyBoardChangeListener {

        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);

    }

    /**
     * Null when the constructor returns early because the window or decor view is missing;
     * release() still runs safely in that case.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private OnSoftKeyBoardChangeListener changeListener;
    private View decorView;
    /**
     * Zero means no layout has been seen yet, so the first callback stores a baseline instead of
     * reporting a change.
     */
    private int previousHeight;

    public SoftKeyBoardListener(Activity activity) {
        if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            TLog.loge("SoftKeyBoardListener", "init SoftKeyBoardListener failed");
            return;
        }
        decorView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int currentHeight = r.height();
                // The baseline moves only when a change is reported, so small steps add up against
                // the old value. For example, 1800 to 1650 reports nothing, but a later 1550 is
                // 250 below 1800 and calls onKeyboardHidden(250).
                if (previousHeight == 0) {
                    previousHeight = currentHeight;
                } else if (previousHeight != currentHeight) {
                    // Only height changes larger than 200px are reported
                    if (previousHeight - currentHeight > 200) {
                        if (changeListener != null) {
                            changeListener.onKeyboardHidden(previousHeight - currentHeight);
                        }
                        // The baseline is updated even when no listener is set, so a listener set
                        // later compares against the current height.
                        previousHeight = currentHeight;
                    } else if (currentHeight - previousHeight > 200) {
                        if (changeListener != null) {
                            changeListener.onKeyboardShown(currentHeight - previousHeight);
                        }
                        previousHeight = currentHeight;
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * After this call the instance never reports again, because the layout listener is gone.
     */
    public void release() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        changeListener = null;
    }

    public void setChangeListener(OnSoftKeyBoardChangeListener listener) {
        changeListener = listener;
    }
}

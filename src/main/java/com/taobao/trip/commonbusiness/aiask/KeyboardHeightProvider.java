/*
 * Watches the layout of an activity's decor view to find out whether a soft keyboard is covering
 * the bottom of the window, and how tall it is. On each global layout it compares the root view's
 * height with the bottom of the visible frame. It reacts only when that gap changes, and it
 * reports shown or hidden to a single listener. A gap above 15% of the height counts as a
 * keyboard; when a navigation bar is shown, its height is taken off the reported value.
 */
package com.taobao.trip.commonbusiness.aiask;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.utils.DXNavigationBarUtils;

public class KeyboardHeightProvider {
    private static transient ISurgeon $surgeonFlag;
    private OnKeyboardHeightListener listener;
    private View rootView;
    /**
     * Holds the last gap that counted as a keyboard, before any navigation bar height is removed.
     */
    private int keyboardHeight;
    /**
     * The last gap seen, used to drop layouts that did not change it; it starts at 0, so a first
     * layout with no keyboard reports nothing.
     */
    private int previousHeightDiff = 0;

    public KeyboardHeightProvider(Activity mActivity) {
        this.rootView = mActivity.getWindow().getDecorView();
        // The listener is registered in the constructor, so reports start with the first layout
        // after construction.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onGlobalLayout() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDiff = screenHeight - r.bottom;

                // The gap is recorded whether or not a listener is set, so a listener set later
                // hears nothing until the gap changes again.
                if (heightDiff == previousHeightDiff) return;
                previousHeightDiff = heightDiff;

                // For example, on a 2000-pixel root a gap of 800 is above 300 and counts as shown,
                // while a gap of 120 left by a navigation bar counts as hidden.
                if (heightDiff > screenHeight * 0.15) { // 视为键盘弹出
                    keyboardHeight = heightDiff;
                    if (listener != null) {
                        // Subtract the navigation bar height when it is shown
                        ISurgeon providerSurgeon = KeyboardHeightProvider.$surgeonFlag;
                        int bottomSpace = 0;
                        if (InstrumentAPI.support(providerSurgeon, "1")) {
                            // When the provider's surgeon flag supports id "1", it supplies the
                            // amount to subtract instead of the navigation bar check.
                            bottomSpace = (Integer) providerSurgeon.surgeon$dispatch("1", new Object[]{KeyboardHeightProvider.this, mActivity});
                        } else if (DXNavigationBarUtils.isNavigationBarShown(mActivity)) {
                            int realNavigationBarHeight = DXNavigationBarUtils.getNavigationBarHeight(mActivity);
                            bottomSpace = realNavigationBarHeight;
                        }
                        listener.onKeyboardHeightChanged(true, keyboardHeight-bottomSpace);
                    }
                } else { // 视为键盘收起
                    if (listener != null) {
                        // A hidden keyboard is always reported with a height of 0.
                        listener.onKeyboardHeightChanged(false, 0);
                    }
                }
            }
        });
    }

    public void setListener(OnKeyboardHeightListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, listener});
            return;
        }
        // Only one listener is kept, and a new one replaces the old one.
        this.listener = listener;
    }

    public interface OnKeyboardHeightListener {
        void onKeyboardHeightChanged(boolean keyboardShown, int keyboardHeight);
    }
}

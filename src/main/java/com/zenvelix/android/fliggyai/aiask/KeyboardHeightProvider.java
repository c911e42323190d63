/*
 * Estimates the soft keyboard height on every global layout of the activity's decor view. The
 * height is the root view height minus the bottom of the visible window frame, and it is reported
 * only when it changes. More than 15% of the screen counts as a shown keyboard, reported minus the
 * navigation bar height. Anything smaller counts as hidden, with height 0.
 */
package com.zenvelix.android.fliggyai.aiask;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.taobao.android.dinamicx.widget.utils.DXNavigationBarUtils;

public class KeyboardHeightProvider {
    private View decorView;
    private OnKeyboardHeightListener listener;
    /**
     * Last raw measurement. It starts at 0, so a first layout with no gap reports nothing.
     */
    private int lastKeyboardHeight = 0;
    private int keyboardHeight;

    public KeyboardHeightProvider(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        // Measuring starts in the constructor; changes before setListener are not reported but
        // still update lastKeyboardHeight.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                // With a root height of 2400 and a visible bottom of 1500 this gives 900.
                int keyboardHeightNow = screenHeight - rect.bottom;

                if (keyboardHeightNow == lastKeyboardHeight) {
                    return;
                }

                lastKeyboardHeight = keyboardHeightNow;
                // With a height of 2400 the threshold is 360, so 900 counts as shown, while a
                // small gap such as 100 counts as hidden.
                if (keyboardHeightNow > screenHeight * 0.15) { // 假设键盘高度至少占屏幕高度的15%
                    keyboardHeight = keyboardHeightNow;
                    if (listener != null) {
                        int navigationBarHeight = 0;
                        // With the navigation bar shown at 120 high, the 900 above is reported as
                        // 780.
                        if(DXNavigationBarUtils.isNavigationBarShown(activity)){
                            navigationBarHeight = DXNavigationBarUtils.getNavigationBarHeight(activity);
                        }
                        listener.onKeyboardHeightChanged(true, keyboardHeight-navigationBarHeight);
                    }
                } else {
                    if (listener != null) {
                        listener.onKeyboardHeightChanged(false, 0);
                    }
                }
            }
        });
    }

    public void setListener(OnKeyboardHeightListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardHeightListener {
        void onKeyboardHeightChanged(boolean isVisible, int keyboardHeight);
    }
}

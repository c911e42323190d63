/*
 * Pads the decor view by the given pixel insets, then returns window.getAttributes() for further
 * changes.
 */
package app.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * 设置 DecorView 内边距后返回窗口属性
 */
public final class WindowPadder {

    public static WindowManager.LayoutParams applyPadding(Window window, int left, int top, int right, int bottom) {
        window.getDecorView().setPadding(left, top, right, bottom);
        return window.getAttributes();
    }
}

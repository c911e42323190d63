/*
 * Same measuring step as ChildMeasurer, but for the vlayout LayoutManagerHelper: the size is start
 * plus extra, in specMode.
 */
package app.util;

import android.view.View;

import com.alibaba.android.vlayout.LayoutManagerHelper;

public final class ChildMeasurer2 {
    public static void measureChild(int start, int extra, int specMode, LayoutManagerHelper helper, View child, int index) {
        helper.measureChildWithMargins(child, index, View.MeasureSpec.makeMeasureSpec(start + extra, specMode));
    }
}

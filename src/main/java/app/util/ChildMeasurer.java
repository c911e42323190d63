/*
 * Measures a child through the helper with a spec whose size is start plus extra; for example,
 * start 100 and extra 20 give 120.
 */
package app.util;

import android.view.View;

import com.alibaba.android.ultron.ext.vlayout.LayoutManagerHelper;

public final class ChildMeasurer {
    public static void measureChild(int start, int extra, int specMode, LayoutManagerHelper helper, View child, int index) {
        helper.measureChildWithMargins(child, index, View.MeasureSpec.makeMeasureSpec(start + extra, specMode));
    }
}

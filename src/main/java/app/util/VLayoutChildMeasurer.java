/*
 * Measures a child with margins, using the given width spec and a height spec of size plus extra
 * in the given mode.
 */
package app.util;

import android.view.View;

import com.taobao.android.container.vlayout.LayoutManagerHelper;

public final class VLayoutChildMeasurer {
    public static void measureChild(int size, int extra, int mode, LayoutManagerHelper layoutManagerHelper, View view, int widthSpec) {
        layoutManagerHelper.measureChildWithMargins(view, widthSpec, View.MeasureSpec.makeMeasureSpec(extra + size, mode));
    }
}

/*
 * Lays out the view with its bottom at offset plus its measured height, so measure it first.
 */
package app.util;

import android.view.View;

public final class ViewLayouter {
    public static void layoutWithHeight(View view, int offset, int l, int t, int r) {
        view.layout(l, t, r, offset + view.getMeasuredHeight());
    }
}

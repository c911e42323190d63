/*
 * Creates RelativeLayout params with the given width and height and adds one verb-only rule, such
 * as ALIGN_PARENT_TOP; create just forwards to createLayoutParams.
 */
package app.util;

import android.widget.RelativeLayout;

public final class LayoutParamsFactory {
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    public static RelativeLayout.LayoutParams create(int width, int height, int rule) {
        return createLayoutParams(width, height, rule);
    }
}

/*
 * Assigns the view an id so RelativeLayout rules can refer to it, then returns new params of the
 * given size for the caller to add rules to; withIdParams behaves like applyIdAndParams.
 */
package app.util;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TextViewLayout {
    public static RelativeLayout.LayoutParams applyIdAndParams(TextView tv, int viewId, int width, int height) {
        tv.setId(viewId);
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams withIdParams(TextView tv, int viewId, int width, int height) {
        return applyIdAndParams(tv, viewId, width, height);
    }
}

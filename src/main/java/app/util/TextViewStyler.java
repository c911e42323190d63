/*
 * Applies ellipsize, a line cap, a parsed color and a text size to one TextView, in that order.
 */
package app.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

public final class TextViewStyler {
    public static void applyStyle(TextView textView, TextUtils.TruncateAt ellipsize, int maxLines, String hexColor, int unit, float textSize) {
        textView.setEllipsize(ellipsize);
        textView.setMaxLines(maxLines);
        // An unparseable color string throws IllegalArgumentException after ellipsize and maxLines
        // are already set.
        textView.setTextColor(Color.parseColor(hexColor));
        textView.setTextSize(unit, textSize);
    }
}

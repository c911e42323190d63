/*
 * Applies ellipsize, single-line mode, a parsed color and a text size to one TextView, in that
 * order.
 */
package app.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

public final class SingleLineTextStyler {
    public static void applySingleLineStyle(TextView textView, TextUtils.TruncateAt ellipsize, boolean singleLine, String hexColor, int unit, float textSize) {
        textView.setEllipsize(ellipsize);
        textView.setSingleLine(singleLine);
        // An unparseable color throws IllegalArgumentException after ellipsize and single-line
        // mode are already applied.
        textView.setTextColor(Color.parseColor(hexColor));
        // textSize is read in the given TypedValue unit.
        textView.setTextSize(unit, textSize);
    }
}

/*
 * Shows a, separator and b as text, e.g. 3, "/", 10 displays "3/10".
 */
package app.util;

import android.widget.TextView;

public final class TextViewSetter {

    public static void setTextCombined(int a, String separator, int b, TextView textView) {
        textView.setText(a + separator + b);
    }
}

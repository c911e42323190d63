/*
 * Sets the text color from a color resource id, resolved through the context's Resources.
 */
package app.util;

import android.content.Context;
import android.widget.TextView;

public final class TextColorSetter {
    public static void setColorFromRes(Context context, int colorRes, TextView tv) {
        tv.setTextColor(context.getResources().getColor(colorRes));
    }
}

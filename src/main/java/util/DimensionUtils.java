package util;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils {
    /** The value in the TypedValue unit (e.g. 1 dp, 2 sp) in pixels. */
    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}

/*
 * Passes firstKey with setting.h() to values.i, then passes secondKey with the context to
 * values.h, in that order.
 */
package app.util;

import android.content.Context;

import com.bykv.fx.fx.fx.fx.gs;

public final class DisplayConfigurer {
    public static void configureDisplay(com.bytedance.msdk.core.k.k setting, gs values, int firstKey, int secondKey, Context context) {
        values.i(firstKey, setting.h());
        values.h(secondKey, context);
    }
}

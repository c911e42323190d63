// Stand-in for com.kwad.sdk.view.util.DisplayUtils of the Kuaishou ad SDK (not served): display unit conversion.
package com.kwad.sdk.view.util;

public class DisplayUtils {
    public static int dip2px(android.content.Context context, float dp) {
        if (context == null) return (int) dp;
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

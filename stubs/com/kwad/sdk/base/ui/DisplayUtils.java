// Stand-in for com.kwad.sdk.base.ui.DisplayUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.base.ui;

public class DisplayUtils {
    public static int dpToPx(android.content.Context p0, float p1) { return p0 == null ? (int) p1 : (int) (p1 * p0.getResources().getDisplayMetrics().density + 0.5f); }
    public static float px2dip(android.content.Context p0, float px) { return p0 == null ? px : px / p0.getResources().getDisplayMetrics().density; }
}

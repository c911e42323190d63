// Stand-in for com.kwad.sdk.base.ui.DisplayUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.base.ui;

public class DisplayUtils {
    public int dpToPx(android.content.Context p0, float p1) { return 0; }
    public static float px2dip(android.content.Context p0, float px) { return p0 == null ? px : px / p0.getResources().getDisplayMetrics().density; }
}

// Stand-in for com.kwad.sdk.base.ui.DisplayUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.base.ui;

public class DisplayUtils {
    public int dpToPx(android.content.Context p0, float p1) { return 0; }
    public static void px2dip(java.lang.Object p0, int p1) { }
}

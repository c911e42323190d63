// Stand-in for com.kwad.sdk.common.display.DisplayUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.common.display;

public class DisplayUtils {
    public static float px2dip(android.content.Context p0, float p1) { return 0; }
}

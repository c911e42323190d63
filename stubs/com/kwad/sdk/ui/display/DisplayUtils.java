// Stand-in for com.kwad.sdk.ui.display.DisplayUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.ui.display;

public class DisplayUtils {
    public static int getStatusBarHeight(android.content.Context p0) { return 0; }
}

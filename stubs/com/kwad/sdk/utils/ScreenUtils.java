// Stand-in for com.kwad.sdk.utils.ScreenUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ScreenUtils {
    public static boolean isPortrait() { return false; }
    public static int getScreenWidth(android.content.Context p0) { return 0; }
}

// Stand-in for com.kwad.sdk.utils.ScreenOrientationUtil of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ScreenOrientationUtil {
    public static boolean isPortrait() { return false; }
}

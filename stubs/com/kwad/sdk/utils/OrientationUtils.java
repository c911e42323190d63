// Stand-in for com.kwad.sdk.utils.OrientationUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class OrientationUtils {
    public static boolean isPortrait() { return false; }
}

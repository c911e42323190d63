// Stand-in for com.kwad.sdk.utils.PlayTimeUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class PlayTimeUtils {
    public static long getStartTime(java.lang.Object p0) { return 0; }
}

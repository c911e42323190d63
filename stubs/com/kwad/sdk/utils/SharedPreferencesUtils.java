// Stand-in for com.kwad.sdk.utils.SharedPreferencesUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class SharedPreferencesUtils {
    public static long getLong(java.lang.String p0, java.lang.String p1, long p2) { return 0; }
}

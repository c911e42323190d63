// Stand-in for com.kwad.sdk.utils.StringUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class StringUtils {
    public static boolean isEmpty(java.lang.String p0) { return false; }
}

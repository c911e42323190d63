// Stand-in for com.kwad.sdk.utils.StringHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class StringHelper {
    public static boolean isNullOrEmpty(java.lang.String p0) { return false; }
}

// Stand-in for com.kwad.sdk.utils.FormatUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class FormatUtils {
    public static void format(java.lang.String p0, java.lang.String p1) { }
}

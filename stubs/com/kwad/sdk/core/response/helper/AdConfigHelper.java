// Stand-in for com.kwad.sdk.core.response.helper.AdConfigHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.helper;

public class AdConfigHelper {
    public static boolean isClickable(java.lang.Object p0) { return false; }
}

// Stand-in for com.kwad.sdk.utils.MiuiUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class MiuiUtils {
    public static boolean isMiui() { return false; }
}

// Stand-in for com.kwad.sdk.utils.ThreadUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ThreadUtils {
    public static void runOnUiThread(java.lang.Runnable p0) { }
}

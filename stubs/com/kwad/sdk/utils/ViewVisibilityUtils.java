// Stand-in for com.kwad.sdk.utils.ViewVisibilityUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ViewVisibilityUtils {
    public static boolean isVisible(android.view.View p0, int p1, boolean p2) { return false; }
}

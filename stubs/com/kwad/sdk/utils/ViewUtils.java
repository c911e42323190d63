// Stand-in for com.kwad.sdk.utils.ViewUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ViewUtils {
    public static class ViewInfo {
    }
    public static boolean isViewVisible(android.view.View p0, int p1, boolean p2) { return false; }
}

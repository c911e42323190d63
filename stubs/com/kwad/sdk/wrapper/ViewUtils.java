// Stand-in for com.kwad.sdk.wrapper.ViewUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.wrapper;

public class ViewUtils {
    public static android.content.Context getActivityContext(android.content.Context p0) { return null; }
    public static android.view.View inflate(android.content.Context p0, int p1, java.lang.Object p2) { return null; }
}

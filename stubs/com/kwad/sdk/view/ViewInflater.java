// Stand-in for com.kwad.sdk.view.ViewInflater of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.view;

public class ViewInflater {
    public static android.view.View inflate(android.content.Context p0, int p1, android.widget.FrameLayout p2, boolean p3) { return null; }
}

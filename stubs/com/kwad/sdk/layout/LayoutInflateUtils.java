// Stand-in for com.kwad.sdk.layout.LayoutInflateUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.layout;

public class LayoutInflateUtils {
    public static void inflate(android.content.Context p0, int p1, com.kwad.components.ad.feed.widget.FeedShakeView p2) { }
}

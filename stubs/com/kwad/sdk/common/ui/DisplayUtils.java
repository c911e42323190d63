// Stand-in for com.kwad.sdk.common.ui.DisplayUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.common.ui;

public class DisplayUtils {
    public static int dip2px(android.content.Context p0, float p1) { return 0; }
    public static void applyVisibility(com.kwad.components.core.video.DetailVideoView p0, int p1) { }
    public static <R> R setTextWithLogo(android.widget.TextView p0, java.lang.String p1, java.lang.Object p2) { return null; }
}

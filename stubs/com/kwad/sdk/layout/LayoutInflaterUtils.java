// Stand-in for com.kwad.sdk.layout.LayoutInflaterUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.layout;

public class LayoutInflaterUtils {
    public static void inflate(android.content.Context p0, int p1, android.widget.LinearLayout p2, boolean p3) { }
}

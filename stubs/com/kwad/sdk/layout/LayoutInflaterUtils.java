// Stand-in for com.kwad.sdk.layout.LayoutInflaterUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.layout;

public class LayoutInflaterUtils {
    public static android.view.View inflate(android.content.Context p0, int p1, android.view.ViewGroup p2, boolean p3) { return android.view.LayoutInflater.from(p0).inflate(p1, p2, p3); }
}

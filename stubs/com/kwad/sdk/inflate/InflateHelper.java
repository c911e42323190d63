// Stand-in for com.kwad.sdk.inflate.InflateHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.inflate;

public class InflateHelper {
    public static android.view.View inflate(android.content.Context p0, int p1, com.kwad.components.ad.nativead.view.RotatePhoneView p2, boolean p3) { return null; }
}

// Stand-in for com.kwad.sdk.core.imageloader.utils.BlurUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.imageloader.utils;

public class BlurUtils {
    public static android.graphics.Bitmap a(java.lang.Object p0, int p1, boolean p2) { return null; }
}

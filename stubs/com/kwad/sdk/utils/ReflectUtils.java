// Stand-in for com.kwad.sdk.utils.ReflectUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class ReflectUtils {
    public static java.lang.Object callStaticMethod(java.lang.String p0, java.lang.String p1) { return null; }
    public static void callMethod(java.lang.Object p0, java.lang.String p1) { }
}

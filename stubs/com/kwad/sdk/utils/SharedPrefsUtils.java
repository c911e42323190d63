// Stand-in for com.kwad.sdk.utils.SharedPrefsUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.utils;

public class SharedPrefsUtils {
    public static void putString(android.content.Context p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { }
    public static java.lang.String getString(android.content.Context p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { return null; }
}

// Stand-in for com.kwad.sdk.core.d.c of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.d;

public class c {
    public static void e(java.lang.String p0, java.lang.String p1) { }
}

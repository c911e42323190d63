// Stand-in for com.kwad.sdk.installtips.SubstringAppender of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.installtips;

public class SubstringAppender {
    public static java.lang.String appendSubstring(java.lang.String p0, int p1, int p2, java.lang.StringBuilder p3, java.lang.String p4) { return null; }
}

// Stand-in for com.kwad.components.core.page.webbar.StringConcat of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.page.webbar;

public class StringConcat {
    public static java.lang.CharSequence concat(java.lang.String p0, int p1) { return null; }
}

// Stand-in for com.kwad.library.solder.lib.LogWriter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.library.solder.lib;

public class LogWriter {
    public static void d(java.lang.String p0, java.io.IOException p1) { }
}

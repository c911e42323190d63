// Stand-in for com.kwad.components.offline.api.tk.TkLoggerReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.tk;

public class TkLoggerReporter {
    public static <R> R get() { return null; }
}

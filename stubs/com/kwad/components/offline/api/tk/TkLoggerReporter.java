// Stand-in for com.kwad.components.offline.api.tk.TkLoggerReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.tk;

/** Sends TK runtime logs to the ad service: it is not reached here, so nothing is sent. */
public class TkLoggerReporter {
    private static final TkLoggerReporter INSTANCE = new TkLoggerReporter();
    public static TkLoggerReporter get() { return INSTANCE; }
    public void report(java.lang.String type, org.json.JSONObject message) { }
}

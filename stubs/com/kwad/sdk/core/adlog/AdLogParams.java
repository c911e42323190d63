// Stand-in for com.kwad.sdk.core.adlog.AdLogParams of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.adlog;

public class AdLogParams {
    public static class AdLogRecord {
        public void init(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) { }
    }
}

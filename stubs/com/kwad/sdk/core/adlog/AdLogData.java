// Stand-in for com.kwad.sdk.core.adlog.AdLogData of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.adlog;

public class AdLogData {
    public static class AdLogRecord extends com.kwad.sdk.core.adlog.record.AdLogRecord {
        public java.lang.String ecOrderCardStyle;
    }
}

// Stand-in for com.kwad.sdk.core.adlog.AdLogBuffer of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.adlog;

public class AdLogBuffer {
    public static class AdLogRecord extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

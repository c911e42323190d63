// Stand-in for com.kwad.components.offline.api.tk.model.report.TKDownloadMsg of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.tk.model.report;

public class TKDownloadMsg {
    public com.kwad.components.offline.api.tk.model.report.TKDownloadMsg setRetryCount(java.lang.Object p0) { return this; }
    public com.kwad.components.offline.api.tk.model.report.TKDownloadMsg setDownloadTime(long p0) { return this; }
    public com.kwad.components.offline.api.tk.model.report.TKDownloadMsg setDownloadState(int p0) { return this; }
}

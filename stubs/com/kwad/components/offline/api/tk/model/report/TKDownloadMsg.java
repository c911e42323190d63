// Stand-in for com.kwad.components.offline.api.tk.model.report.TKDownloadMsg of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.tk.model.report;

/** The download report of the TK runtime, as JSON. */
public class TKDownloadMsg {
    private final org.json.JSONObject json = new org.json.JSONObject();
    private TKDownloadMsg put(java.lang.String key, java.lang.Object value) {
        try {
            json.put(key, value);
        } catch (org.json.JSONException ignored) {
        }
        return this;
    }
    public TKDownloadMsg setRetryCount(int p0) { return put("retry_count", p0); }
    public TKDownloadMsg setDownloadTime(long p0) { return put("download_time", p0); }
    public TKDownloadMsg setDownloadState(int p0) { return put("download_state", p0); }
    public TKDownloadMsg setThreadPoolCoreSize(int p0) { return put("thread_pool_core_size", p0); }
    public org.json.JSONObject toJson() { return json; }
}

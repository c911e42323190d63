// Stand-in for com.dalrilor.ad.internal.download.HttpGetTask of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.download;

public class HttpGetTask {
    public HttpGetTask(boolean p0, boolean p1) { }
    protected java.lang.String getUrl() { return null; }
    protected void onResponse(com.dalrilor.ad.internal.download.HttpResponse p0) {}
    /** Sends the GET: the ad network cannot be reached here, so the response is null. */
    public void execute() { onResponse(null); }
}

// Stand-in for com.anythink.core.common.res.image.BaseDownloader of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.res.image;

public class BaseDownloader {
    protected java.lang.String url;
    public BaseDownloader(java.lang.String p0) { this.url = p0; }
    protected void submitTask(com.anythink.core.common.thread.NamedRunnable p0) {}
    protected void onDownloadError(java.lang.String p0, java.lang.String p1) {}
    protected boolean download(java.io.InputStream p0) { return false; }
    protected void reset() {}
    protected java.util.Map<java.lang.String, java.lang.String> getHeaders() { return null; }
}

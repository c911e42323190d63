// Stand-in for com.anythink.core.common.res.ResourceDownloader of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.res;

public class ResourceDownloader {
    private static com.anythink.core.common.res.ResourceDownloader getInstanceInstance;
    public static synchronized com.anythink.core.common.res.ResourceDownloader getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.res.ResourceDownloader(); return getInstanceInstance; }
    public void download(com.anythink.core.common.res.ResourceEntry p0, int p1, int p2, java.lang.Object p3) { }
}

// Stand-in for com.kwad.sdk.core.diskcache.helper.DiskCacheHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.diskcache.helper;

public class DiskCacheHelper {
    private static com.kwad.sdk.core.diskcache.helper.DiskCacheHelper getInstanceInstance;
    public static synchronized com.kwad.sdk.core.diskcache.helper.DiskCacheHelper getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.sdk.core.diskcache.helper.DiskCacheHelper(); return getInstanceInstance; }
    public java.io.File getCacheFile(java.lang.String p0) { return null; }
    public java.io.File getFile(java.lang.String p0) { return null; }
}

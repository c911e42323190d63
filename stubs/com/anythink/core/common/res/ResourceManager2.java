// Stand-in for com.anythink.core.common.res.ResourceManager2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.res;

public class ResourceManager2 {
    private static com.anythink.core.common.res.ResourceManager2 getInstanceInstance;
    public static synchronized com.anythink.core.common.res.ResourceManager2 getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.res.ResourceManager2(); return getInstanceInstance; }
    public java.lang.String getLocalPath(int p0, java.lang.String p1) { return null; }
    public boolean isCached(int p0, java.lang.String p1) { return false; }
    public java.lang.CharSequence getResourcePath(java.lang.String p0) { return null; }
    public boolean isResourceCached(int p0, java.lang.String p1) { return false; }
    public java.lang.String getResourceDir(int p0) { return null; }
    public java.lang.String getResourcePath(int p0, java.lang.Object p1) { return null; }
}

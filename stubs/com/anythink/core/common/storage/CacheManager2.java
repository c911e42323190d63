// Stand-in for com.anythink.core.common.storage.CacheManager2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.storage;

public class CacheManager2 {
    public com.anythink.core.common.model.CacheEntry getEntry(java.lang.String p0) { return null; }
    public void removeEntry(java.lang.String p0) { }
    public void save(com.anythink.core.common.model.LoadParams p0) { }
    public static com.anythink.core.common.storage.CacheManager2 getInstance(java.lang.Object p0) { return new com.anythink.core.common.storage.CacheManager2(); }
}

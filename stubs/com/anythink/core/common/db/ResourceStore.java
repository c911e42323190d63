// Stand-in for com.anythink.core.common.db.ResourceStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.db;

public class ResourceStore {
    public com.anythink.core.common.cache3.CacheEntry getEntry(java.lang.String p0) { return null; }
    public void deleteEntry(java.lang.String p0) { }
    public void updateAccessTime(java.lang.String p0) { }
    public void saveEntry(java.lang.String p0, java.lang.String p1, long p2, long p3, int p4) { }
    public long getTotalSize() { return 0; }
    public java.util.List<com.anythink.core.common.cache3.CacheEntry> getEvictableEntries() { return null; }
    public static com.anythink.core.common.db.ResourceStore getInstance(java.lang.Object p0) { return new com.anythink.core.common.db.ResourceStore(); }
}

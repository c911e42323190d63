// Stand-in for com.anythink.core.common.db.CapStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.db;

public class CapStore {
    public com.anythink.core.common.model.CapInfo queryCapInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2) { return null; }
    public void clearOldRecords(java.lang.String p0) { }
    public int[] queryShowCounts(int p0, java.lang.String p1, java.lang.String p2) { return null; }
    public static com.anythink.core.common.db.CapStore getInstance(java.lang.Object p0) { return new com.anythink.core.common.db.CapStore(); }
}

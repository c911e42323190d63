// Stand-in for com.anythink.core.common.model.CapRecord of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class CapRecord {
    public java.lang.Object getUnitId() { return null; }
    public long getInterval() { return 0; }
    public <R> R setInterval(long p0) { return null; }
    public static com.anythink.core.common.model.CapRecord create(java.lang.String p0, int p1) { return new com.anythink.core.common.model.CapRecord(); }
    public int getType() { return 0; }
    public long getExpireTime() { return 0L; }
    public long getTimestamp() { return 0L; }
    public int count;
}

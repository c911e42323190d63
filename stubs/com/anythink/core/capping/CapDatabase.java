// Stand-in for com.anythink.core.capping.CapDatabase of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.capping;

public class CapDatabase {
    private static com.anythink.core.capping.CapDatabase getInstanceInstance;
    /**
     * In this stub getInstance ignores its Context and keeps one shared instance. Every cap and
     * pacing check returns 0, and the record calls store nothing, so the four count maps stay
     * null.
     */
    public static synchronized com.anythink.core.capping.CapDatabase getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.capping.CapDatabase(); return getInstanceInstance; }
    public java.util.concurrent.ConcurrentHashMap<java.lang.String,com.anythink.core.common.model.CapRecord> placementLoadRecords;
    public java.util.concurrent.ConcurrentHashMap<java.lang.String,com.anythink.core.common.model.CapRecord> unitLoadRecords;
    public static java.lang.String formatDay(java.util.Date p0) { return null; }
    public static java.lang.String formatHour(java.util.Date p0) { return null; }
    public java.util.concurrent.ConcurrentHashMap<java.lang.String,java.lang.Long> placementShowCounts;
    public java.util.concurrent.ConcurrentHashMap<java.lang.String,java.lang.Long> unitShowCounts;
    public void recordRequest(com.anythink.core.common.model.AdRequest p0) { }
    public void recordLoadCount(int p0, long p1, int p2, java.lang.String p3, java.lang.String p4) { }
    public int checkUnitLoadCap(int p0, long p1, int p2, java.lang.String p3, java.lang.String p4) { return 0; }
    public int checkPlacementLoadCap(int p0, long p1, java.lang.String p2) { return 0; }
    public int checkUnitPacing(java.lang.String p0, java.lang.Object p1, java.lang.String p2, java.lang.Object p3) { return 0; }
    public int checkPlacementPacing(java.lang.String p0, java.lang.String p1, java.lang.Object p2) { return 0; }
    public int checkShowCap(java.lang.String p0, java.lang.String p1, java.lang.Object p2, java.lang.Object p3) { return 0; }
    public int checkUnitShowCap(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.Object p3, java.lang.Object p4) { return 0; }
}

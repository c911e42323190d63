// Stand-in for com.anythink.core.common.db.ConfigDao of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.db;

public class ConfigDao {
    public static com.anythink.core.common.db.ConfigDao getInstance(java.lang.Object p0) { return new com.anythink.core.common.db.ConfigDao(); }
    public void save(java.lang.String p0, java.lang.String p1, java.lang.String p2) { }
    public java.util.List<com.anythink.core.common.model.ConfigRecord> query(java.lang.String p0, java.lang.String p1) { return null; }
}

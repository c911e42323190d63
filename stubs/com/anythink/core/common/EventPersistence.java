// Stand-in for com.anythink.core.common.EventPersistence of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class EventPersistence {
    public static com.anythink.core.common.EventPersistence getInstance(java.lang.Object p0) { return new com.anythink.core.common.EventPersistence(); }
    public void save(int p0, com.anythink.core.common.model.AdEvent p1, com.anythink.core.config.ConfigSetting p2) { }
}

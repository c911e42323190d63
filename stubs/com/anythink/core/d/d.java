// Stand-in for com.anythink.core.d.d of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.d;

public class d {
    public com.anythink.core.config.AppSetting loadConfig(java.lang.Object p0) { return null; }
    /** The settings of an app key, with the event kinds that are sent in batches. */
    public static class Settings {
        public java.util.Map<java.lang.String, java.lang.String> getBatchFilterMap(int eventType) { return null; }
    }
    public Settings getSettings(java.lang.Object p0) { return new Settings(); }
    public com.anythink.core.d.b h(java.lang.Object p0) { return null; }
    public static com.anythink.core.d.d b(java.lang.Object p0) { return new com.anythink.core.d.d(); }
}

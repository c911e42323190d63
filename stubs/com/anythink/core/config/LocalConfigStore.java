// Stand-in for com.anythink.core.config.LocalConfigStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class LocalConfigStore {
    public void remove(java.lang.String p0) { }
    public com.anythink.core.config.SdkConfig get(java.lang.Object p0) { return null; }
}

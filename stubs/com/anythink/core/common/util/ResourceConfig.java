// Stand-in for com.anythink.core.common.util.ResourceConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class ResourceConfig {
    private static com.anythink.core.common.util.ResourceConfig getInstanceInstance;
    public static synchronized com.anythink.core.common.util.ResourceConfig getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.util.ResourceConfig(); return getInstanceInstance; }
    public java.lang.String getUrl(java.lang.String p0) { return null; }
}

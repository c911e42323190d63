// Stand-in for com.anythink.core.common.utils.DeviceInfoManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.utils;

public class DeviceInfoManager {
    private static com.anythink.core.common.utils.DeviceInfoManager getInstanceInstance;
    public static synchronized com.anythink.core.common.utils.DeviceInfoManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.utils.DeviceInfoManager(); return getInstanceInstance; }
    public void updateConfig(java.lang.Object p0) { }
}

// Stand-in for com.anythink.core.common.ConfigNotifier of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class ConfigNotifier {
    private static com.anythink.core.common.ConfigNotifier getInstanceInstance;
    public static synchronized com.anythink.core.common.ConfigNotifier getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.ConfigNotifier(); return getInstanceInstance; }
    public void notifyConfig(com.anythink.core.config.SdkConfig p0) { }
}

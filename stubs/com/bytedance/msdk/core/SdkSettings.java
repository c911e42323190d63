// Stand-in for com.bytedance.msdk.core.SdkSettings of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core;

public class SdkSettings {
    private static com.bytedance.msdk.core.SdkSettings getInstanceInstance;
    public static synchronized com.bytedance.msdk.core.SdkSettings getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.msdk.core.SdkSettings(); return getInstanceInstance; }
    public <R> R getCacheTimeout(java.lang.Object p0, java.lang.Object p1) { return null; }
}

// Stand-in for com.bytedance.sdk.openadsdk.core.SimCardInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class SimCardInfo {
    public static java.lang.String getMainMnc() { return null; }
    public static java.lang.String getMainMcc() { return null; }
    public static java.lang.String getAuxMnc() { return null; }
    public static java.lang.String getAuxMcc() { return null; }
    public static boolean hasSimCard() { return false; }
}

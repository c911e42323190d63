// Stand-in for com.bytedance.sdk.component.bridge.PermissionLevel of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.bridge;

public class PermissionLevel {
    public static com.bytedance.sdk.component.bridge.PermissionLevel PROTECTED;
    public static com.bytedance.sdk.component.bridge.PermissionLevel PUBLIC;
    public static com.bytedance.sdk.component.bridge.PermissionLevel PRIVATE;
    public void compareTo(com.bytedance.sdk.component.bridge.PermissionLevel p0) { }
}

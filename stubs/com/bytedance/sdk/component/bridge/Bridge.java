// Stand-in for com.bytedance.sdk.component.bridge.Bridge of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.bridge;

public class Bridge {
    public static class PermissionChecker {
        public boolean shouldCheck(java.lang.String p0) { return false; }
        public boolean isPermitted(java.lang.String p0, java.lang.Object p1) { return false; }
    }
}

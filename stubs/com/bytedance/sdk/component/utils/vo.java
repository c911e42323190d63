// Stand-in for com.bytedance.sdk.component.utils.vo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class vo {
    public static void m(java.lang.String p0, java.lang.String p1) { }
}

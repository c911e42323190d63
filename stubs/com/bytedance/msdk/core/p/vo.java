// Stand-in for com.bytedance.msdk.core.p.vo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.p;

public class vo {
    public static void c() { }
}

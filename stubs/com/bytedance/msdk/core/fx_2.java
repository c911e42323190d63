// Stand-in for com.bytedance.msdk.core.fx_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core;

public class fx_2 {
    public static java.lang.Object c() { return null; }
}

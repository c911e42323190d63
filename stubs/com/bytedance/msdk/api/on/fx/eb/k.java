// Stand-in for com.bytedance.msdk.api.on.fx.eb.k of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.eb;

public class k {
    public static java.lang.Object b(com.bytedance.msdk.api.on.fx.eb.k p0) { return null; }
}

// Stand-in for com.bytedance.msdk.core.o.fx.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.o.fx;

public interface fx {
    public static <R> R h() { return null; }
}

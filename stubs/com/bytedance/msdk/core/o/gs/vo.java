// Stand-in for com.bytedance.msdk.core.o.gs.vo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.o.gs;

public class vo {
    public com.bytedance.msdk.gs.o fx;
}

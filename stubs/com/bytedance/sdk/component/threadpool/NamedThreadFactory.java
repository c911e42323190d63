// Stand-in for com.bytedance.sdk.component.threadpool.NamedThreadFactory of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.threadpool;

public class NamedThreadFactory {
    public NamedThreadFactory(int p0, java.lang.String p1) { }
}

// Stand-in for com.bytedance.msdk.core.ad.load.listener.AdLoadListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.ad.load.listener;

public interface AdLoadListener {
    default void onLoadResult(java.lang.Object p0, boolean p1, int p2, java.lang.Object p3) { }
}

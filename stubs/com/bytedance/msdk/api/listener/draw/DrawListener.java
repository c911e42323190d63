// Stand-in for com.bytedance.msdk.api.listener.draw.DrawListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.listener.draw;

public interface DrawListener {
    default void onDrawShow() { }
    default void onDrawComplete() { }
    default void onDrawClose() { }
    default void onDrawClick() { }
    default void onDrawLoaded(com.bytedance.msdk.api.extra.AdExtraInfo p0) { }
}

// Stand-in for com.anythink.core.api.NetTrafficeCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface NetTrafficeCallback {
    default void onResult(boolean p0) {}
    default void onError(java.lang.String p0) {}
}

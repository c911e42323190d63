// Stand-in for com.anythink.core.common.cache.engine.callback.ErrorCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache.engine.callback;

public interface ErrorCallback {
    default void onMessage(java.lang.String p0, java.lang.String p1) {}
    default void onWarning(java.lang.String p0, java.lang.Exception p1) {}
    default void onError(java.lang.String p0, java.lang.Exception p1) {}
}

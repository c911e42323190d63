// Stand-in for com.anythink.core.api.MediationInitCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface MediationInitCallback {
    default void onSuccess() {}
    default void onFail(java.lang.String p0) {}
}

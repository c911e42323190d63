// Stand-in for com.anythink.core.api.ATGDPRAuthCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface ATGDPRAuthCallback {
    default void onPageLoadFail() {}
    default void onAuthResult(int p0) {}
}

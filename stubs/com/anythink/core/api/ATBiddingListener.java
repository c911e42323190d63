// Stand-in for com.anythink.core.api.ATBiddingListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface ATBiddingListener {
    default void b(com.anythink.core.api.ATBiddingResult p0, java.lang.Object p1) { }
    default void c(java.lang.Object p0) { }
}

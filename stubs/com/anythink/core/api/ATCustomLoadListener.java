// Stand-in for com.anythink.core.api.ATCustomLoadListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    default void b(java.lang.String p0, java.lang.String p1) { }
    default void c(com.anythink.core.api.BaseAd... p0) { }
    default <R> R a() { return null; }
}

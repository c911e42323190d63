// Stand-in for com.anythink.core.api.ATAdSourceStatusListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
    default void d(com.anythink.core.api.ATAdInfo p0) { }
    default void f(com.anythink.core.api.ATAdInfo p0) { }
    default void a(com.anythink.core.api.ATAdInfo p0, com.anythink.core.api.AdError p1) { }
    default void c(com.anythink.core.api.ATAdInfo p0) { }
    default void e(com.anythink.core.api.ATAdInfo p0, com.anythink.core.api.AdError p1) { }
    default void b(com.anythink.core.api.ATAdInfo p0) { }
}

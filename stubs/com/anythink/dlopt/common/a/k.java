// Stand-in for com.anythink.dlopt.common.a.k of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.a;

public interface k {
    default void a(long p0, long p1) {}
    default void b(long p0, long p1, int p2) {}
    default void c(l.g p0) {}
    default void a() {}
    default void a(l.c p0, java.lang.String p1) {}
}

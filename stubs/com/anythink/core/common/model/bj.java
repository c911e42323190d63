// Stand-in for com.anythink.core.common.model.bj of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public interface bj {
    default void c(com.anythink.core.common.model.y p0) { }
    default java.lang.Object z() { return null; }
    default java.lang.Object aK() { return null; }
    default java.lang.Object aC() { return null; }
    default com.anythink.core.common.model.bl aG() { return null; }
    default <R> R r() { return null; }
    default int b() { return 0; }
    default java.lang.String a() { return null; }
    default void o(java.lang.Object p0) { }
    default void ag(java.lang.Object p0) { }
    default void x(java.lang.Object p0) { }
    default void k(java.lang.Object p0) { }
    default void aa(java.lang.Object p0) { }
    default void n(java.lang.Object p0) { }
}

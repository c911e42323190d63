// Stand-in for com.anythink.core.common.model.y of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public interface y {
    default <R> R P() { return null; }
    default <R> R Q() { return null; }
    default <R> R aw() { return null; }
    default <R> R ax() { return null; }
    default <R> R ay() { return null; }
    default <R> R K() { return null; }
    default void n() { }
    default void m() { }
    default void E(java.lang.Object p0) { }
    default void F(java.lang.Object p0) { }
    default void X(java.lang.Object p0) { }
    default void Y(java.lang.Object p0) { }
    default void Z(java.lang.Object p0) { }
    default void c(java.lang.Object p0) { }
}

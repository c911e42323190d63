// Stand-in for com.anythink.core.common.model.y of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public interface y {
    default java.lang.Object P() { return null; }
    default java.lang.Object Q() { return null; }
    default java.lang.Object aw() { return null; }
    default java.lang.Object ax() { return null; }
    default java.lang.Object ay() { return null; }
    default java.lang.Object K() { return null; }
    default int n() { return 0; }
    default int m() { return 0; }
    default void E(java.lang.Object p0) { }
    default void F(java.lang.Object p0) { }
    default void X(java.lang.Object p0) { }
    default void Y(java.lang.Object p0) { }
    default void Z(java.lang.Object p0) { }
    default void c(java.lang.Object p0) { }
    default boolean az() { return false; }
    default boolean ae() { return false; }
}

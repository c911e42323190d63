// Stand-in for com.anythink.basead.splash.c of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.splash;

public interface c {
    default void a(com.anythink.basead.g.a_2 p0) {}
    default void c(android.app.Activity p0, java.util.Map<java.lang.String, java.lang.Object> p1, int p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {}
    default void b(android.app.Activity p0, java.util.Map<java.lang.String, java.lang.Object> p1, int p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {}
    default com.anythink.basead.f.b.a.d d(android.content.Context p0, com.anythink.core.common.model.bj p1, com.anythink.core.common.model.x p2, boolean p3) { return null; }
    default android.view.View a(android.content.Context p0) { return null; }
    default void e(android.view.ViewGroup p0, java.util.Map<java.lang.String, java.lang.Object> p1, boolean p2) {}
    default boolean a() { return false; }
    default void b() {}
}

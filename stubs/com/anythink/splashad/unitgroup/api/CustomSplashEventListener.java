// Stand-in for com.anythink.splashad.unitgroup.api.CustomSplashEventListener of the TopOn (AnyThink) ad SDK (not served): the events a splash adapter reports.
package com.anythink.splashad.unitgroup.api;

public interface CustomSplashEventListener {
    default <R> R b(com.anythink.core.api.AdError p0) { return null; }
    default <R> R c() { return null; }
    default <R> R d() { return null; }
    default <R> R e() { return null; }
}

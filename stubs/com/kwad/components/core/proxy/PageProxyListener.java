// Stand-in for com.kwad.components.core.proxy.PageProxyListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.proxy;

public interface PageProxyListener {
    default void onDestroyed(java.lang.Object p0) {}
    default void onPageCreate(com.kwad.components.core.proxy.PageProxy p0) {}
    default void onCreated(java.lang.Object p0) {}
    default void onPageDestroy(com.kwad.components.core.proxy.PageProxy p0) {}
}

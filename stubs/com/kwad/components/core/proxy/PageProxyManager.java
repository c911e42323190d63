// Stand-in for com.kwad.components.core.proxy.PageProxyManager of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.proxy;

public class PageProxyManager {
    private static com.kwad.components.core.proxy.PageProxyManager getInstanceInstance;
    public static synchronized com.kwad.components.core.proxy.PageProxyManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.core.proxy.PageProxyManager(); return getInstanceInstance; }
    public void addListener(com.kwad.components.core.proxy.PageProxyListener p0) { }
}

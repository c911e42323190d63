// Stand-in for com.anythink.basead.click.AdPreloadHelper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click;

public class AdPreloadHelper {
    private static com.anythink.basead.click.AdPreloadHelper getInstanceInstance;
    public static synchronized com.anythink.basead.click.AdPreloadHelper getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.basead.click.AdPreloadHelper(); return getInstanceInstance; }
    public void preloadResources(java.lang.String p0, com.anythink.core.common.model.OnlineApiOffer p1, com.anythink.core.common.model.AdCacheInfo p2, com.anythink.basead.f.e.loader.CachedOfferCallback p3) { }
    public boolean saveResource(java.lang.Object p0, java.io.InputStream p1, int p2) { return false; }
}

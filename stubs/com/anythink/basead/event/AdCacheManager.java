// Stand-in for com.anythink.basead.event.AdCacheManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.event;

/**
 * No callback is kept here: addCallback and removeCallback ignore their arguments, and every
 * AdLoadCallback handler has an empty body, so none is ever called.
 */
public class AdCacheManager {
    public static class AdLoadCallback {
        public void onVideoPlayStart() {}
        public void onVideoPlayEnd() {}
        public void onRewarded() {}
        public void onAdDisplayError(com.anythink.basead.error.AdError p0) {}
        public void onAdDismissed() {}
        public void onMuteChanged(boolean p0) {}
        public void onAdShow(com.anythink.basead.event.AdLoadError p0) {}
        public void onAdClick(com.anythink.basead.event.AdLoadError p0) {}
        public AdLoadCallback(java.util.Map p0, java.lang.String p1) { }
    }
    private static com.anythink.basead.event.AdCacheManager getInstanceInstance;
    public static synchronized com.anythink.basead.event.AdCacheManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.basead.event.AdCacheManager(); return getInstanceInstance; }
    public void removeCallback(java.lang.String p0) { }
    public void addCallback(java.lang.String p0, com.anythink.basead.event.AdCacheManager.AdLoadCallback p1) { }
}

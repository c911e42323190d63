// Stand-in for com.anythink.core.common.domain.CdnDomainManager of the TopOn (AnyThink) ad SDK (not served): looks up the SDK's CDN domain from the ad service. That service is not available here, so a lookup finds no domain (an empty one) and CDN is off.
package com.anythink.core.common.domain;

public class CdnDomainManager {
    private static final CdnDomainManager INSTANCE = new CdnDomainManager();

    public static CdnDomainManager getInstance() { return INSTANCE; }

    public void fetchCdnDomain(CdnDomainListener listener, boolean force) {
        if (listener != null) listener.onDomainLoaded("");
    }

    public static boolean isCdnEnabled() { return false; }
    public static java.lang.String replaceDomain(java.lang.String p0, java.lang.String p1) { return null; }
}

// Stand-in for com.kwad.components.core.internal.api.InternalAd of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.internal.api;

public class InternalAd {
    public boolean supportPushAd() { return false; }
    public com.kwad.sdk.core.response.model.AdTemplate getAdTemplate() { return null; }
    public void removeLifecycleListener(com.kwad.components.ad.state.AdGlobalWatcher p0) { }
}

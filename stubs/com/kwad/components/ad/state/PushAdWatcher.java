// Stand-in for com.kwad.components.ad.state.PushAdWatcher of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.state;

public class PushAdWatcher {
    public void onNoSdkPage() { }
    public PushAdWatcher(com.kwad.components.core.internal.api.InternalAd p0) { }
    public void start() { }
    public void onAdDestroy(com.kwad.components.core.internal.api.InternalAd p0) { }
}

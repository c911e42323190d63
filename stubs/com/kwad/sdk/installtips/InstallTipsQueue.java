// Stand-in for com.kwad.sdk.installtips.InstallTipsQueue of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.installtips;

public class InstallTipsQueue {
    public static class Listener {
        public void onReady() {}
        public void onFailed() {}
    }
    public void addListener(com.kwad.sdk.installtips.InstallTipsQueue.Listener p0) { }
    public static com.kwad.sdk.installtips.InstallTipsQueue getInstance() { return new com.kwad.sdk.installtips.InstallTipsQueue(); }
    public com.kwad.sdk.core.response.model.AdTemplate poll() { return null; }
}

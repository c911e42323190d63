// Stand-in for com.kwad.sdk.api.KsAdVideoPlayConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig extends com.kwad.sdk.api.KsVideoPlayConfig {
    public boolean isDataFlowAutoStart() { return false; }
    public boolean isVideoSoundEnable() { return false; }
    public static class Builder {
        public com.kwad.sdk.api.KsAdVideoPlayConfig.Builder videoSoundEnable(java.lang.Object p0) { return this; }
        public com.kwad.sdk.api.KsAdVideoPlayConfig.Builder dataFlowAutoStart(java.lang.Object p0) { return this; }
        public <R> R build() { return null; }
    }
}

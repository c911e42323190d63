// Stand-in for com.kwad.sdk.api.KsVideoPlayConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean isVideoSoundEnable() { return false; }
}

// Stand-in for com.kwad.sdk.components.BaseComponent of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.components;

public class BaseComponent {
    public void init(android.content.Context p0) {}
    public void addStateListener(com.kwad.components.ad.api.playstate.PlayStateListener p0) {}
    public void removeStateListener(com.kwad.components.ad.api.playstate.PlayStateListener p0) {}
    public boolean isPlaying() { return false; }
}

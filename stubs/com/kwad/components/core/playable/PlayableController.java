// Stand-in for com.kwad.components.core.playable.PlayableController of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.playable;

public class PlayableController {
    public void addStatusListener(com.kwad.components.ad.reward.jsbridge.RegisterPlayableStatusListenerHandler p0) { }
    public void removeStatusListener(com.kwad.components.ad.reward.jsbridge.RegisterPlayableStatusListenerHandler p0) { }
}

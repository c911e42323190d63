// Stand-in for com.kwad.components.ad.reward.PlayableManager of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

public class PlayableManager {
    private static com.kwad.components.ad.reward.PlayableManager getInstanceInstance;
    public static synchronized com.kwad.components.ad.reward.PlayableManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.ad.reward.PlayableManager(); return getInstanceInstance; }
    public void startPlayable(com.kwad.components.core.playable.PlayableSource p0, com.kwad.components.ad.reward.playable.PlayableLoadErrorHandler p1) { }
}

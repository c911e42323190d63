// Stand-in for com.kwad.components.ad.reward.RewardVerifyDispatcher of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

public class RewardVerifyDispatcher {
    private static com.kwad.components.ad.reward.RewardVerifyDispatcher getInstanceInstance;
    public static synchronized com.kwad.components.ad.reward.RewardVerifyDispatcher getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.ad.reward.RewardVerifyDispatcher(); return getInstanceInstance; }
    public void addListener(com.kwad.components.ad.reward.listener.RewardVerifyListener p0) { }
    public void removeListener(com.kwad.components.ad.reward.listener.RewardVerifyListener p0) { }
}

// Stand-in for com.kwad.components.ad.reward.record.RewardActionRecorder of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.record;

public class RewardActionRecorder {
    private static com.kwad.components.ad.reward.record.RewardActionRecorder getInstanceInstance;
    public static synchronized com.kwad.components.ad.reward.record.RewardActionRecorder getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.components.ad.reward.record.RewardActionRecorder(); return getInstanceInstance; }
    public <R> R record(com.kwad.sdk.core.response.model.AdTemplate p0, int p1) { return null; }
}

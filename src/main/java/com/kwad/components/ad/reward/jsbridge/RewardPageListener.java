/*
 * Callback interface with two no-argument events, one for page finish and one for page play.
 */
package com.kwad.components.ad.reward.jsbridge;

public interface RewardPageListener {
    void onPageFinish();

    void onPagePlay();
}

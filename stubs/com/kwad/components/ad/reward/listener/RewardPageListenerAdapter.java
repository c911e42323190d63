// Stand-in for com.kwad.components.ad.reward.listener.RewardPageListenerAdapter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.listener;

public interface RewardPageListenerAdapter extends com.kwad.components.ad.reward.listener.RewardPageListener {
    default void onPageReady() {}
}

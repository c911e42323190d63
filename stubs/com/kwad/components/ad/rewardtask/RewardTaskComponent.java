// Stand-in for com.kwad.components.ad.rewardtask.RewardTaskComponent of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.rewardtask;

public class RewardTaskComponent {
    public void notifyTaskCompleted() { }
}

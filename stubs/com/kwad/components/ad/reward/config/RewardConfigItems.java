// Stand-in for com.kwad.components.ad.reward.config.RewardConfigItems of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.config;

public class RewardConfigItems {
    public static java.lang.Object rewardSwitchValue;
    public static java.lang.Object rewardSwitchEnabled;
    public static java.lang.Object rewardFloatValue;
    public static java.lang.Object rewardFlagEnabled;
    public static int rewardType;
    public static int normalAdFlag;
    public static int specialAdFlag;
}

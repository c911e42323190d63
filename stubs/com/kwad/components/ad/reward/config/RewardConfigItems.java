// Stand-in for com.kwad.components.ad.reward.config.RewardConfigItems of the Kuaishou ad SDK (not served): the reward-ad settings. No remote config is fetched here, so each keeps its default.
package com.kwad.components.ad.reward.config;

import com.kwad.sdk.core.config.item.BoolConfigItem;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;

public class RewardConfigItems {
    public static final IntConfigItem rewardSwitchValue = new IntConfigItem("rewardSwitchValue", 0);
    public static final BoolConfigItem rewardSwitchEnabled = new BoolConfigItem("rewardSwitchEnabled");
    public static final FloatConfigItem rewardFloatValue = new FloatConfigItem("rewardFloatValue", 0f);
    public static final BoolConfigItem rewardFlagEnabled = new BoolConfigItem("rewardFlagEnabled");
    public static final IntConfigItem rewardType = new IntConfigItem("rewardType", 0);
    public static final IntConfigItem normalAdFlag = new IntConfigItem("normalAdFlag", 0);
    public static final IntConfigItem specialAdFlag = new IntConfigItem("specialAdFlag", 0);
}

/*
 * Static reward-ad switches: each reads a value from RewardConfigItems, and the per-ad checks also
 * require AdInfoHelper.hasRewardFeature. No state is kept here, so every call reflects the config
 * value current at that moment.
 */
package com.kwad.components.ad.reward.config;

import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;

public final class RewardSwitches {
    public static int getRewardSwitchValue() {
        return RewardConfigItems.rewardSwitchValue.getValue();
    }

    public static boolean isRewardSwitchEnabled() {
        return RewardConfigItems.rewardSwitchEnabled.getValue();
    }

    public static float getRewardFloatValue() {
        return RewardConfigItems.rewardFloatValue.getValue();
    }

    public static boolean isRewardFloatInRange() {
        // Open interval: 0.5 passes, while 0 and 1.0 both fail.
        return RewardConfigItems.rewardFloatValue.getValue() > 0 && RewardConfigItems.rewardFloatValue.getValue() < 1.0f;
    }

    public static boolean isRewardFlagEnabled() {
        return RewardConfigItems.rewardFlagEnabled.getValue();
    }

    public static boolean isRewardTypeEligible() {
        final Integer j = RewardConfigItems.rewardType.getValue();
        boolean b = true;
        // Only types 1 and 3 are eligible; for example, 2 gives false.
        if (j.intValue() != 1) {
            b = (j.intValue() == 3);
        }
        return b;
    }

    public static boolean isRewardNormalAd(final AdInfo adInfo) {
        // Special wins: an ad whose special and normal flags are both 1 is reported as special,
        // not normal. Without the reward feature, both checks return false.
        if (isSpecialRewardAd(adInfo)) {
            return false;
        }
        final boolean h0 = AdInfoHelper.hasRewardFeature(adInfo);
        boolean b = false;
        if (!h0) {
            return false;
        }
        if (RewardConfigItems.normalAdFlag.getValue() == 1) {
            b = true;
        }
        return b;
    }

    public static boolean isSpecialRewardAd(final AdInfo adInfo) {
        boolean b = false;
        if (!AdInfoHelper.hasRewardFeature(adInfo)) {
            return false;
        }
        if (RewardConfigItems.specialAdFlag.getValue() == 1) {
            b = true;
        }
        return b;
    }
    /**
     * The remaining two switches are constant false and ignore both config and the ad.
     */
    public static boolean isPlayableEnabled() { return false; }
    public static boolean isLandingPageDisabled(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
}

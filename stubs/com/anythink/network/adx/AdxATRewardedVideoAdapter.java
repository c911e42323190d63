// Stand-in for com.anythink.network.adx.AdxATRewardedVideoAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.network.adx;

public class AdxATRewardedVideoAdapter extends com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter {
}

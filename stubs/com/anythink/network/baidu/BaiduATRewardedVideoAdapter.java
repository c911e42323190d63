// Stand-in for com.anythink.network.baidu.BaiduATRewardedVideoAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.network.baidu;

public class BaiduATRewardedVideoAdapter extends com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter {
}

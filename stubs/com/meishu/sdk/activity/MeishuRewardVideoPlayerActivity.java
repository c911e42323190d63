// Stand-in for com.meishu.sdk.activity.MeishuRewardVideoPlayerActivity of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.activity;

public class MeishuRewardVideoPlayerActivity extends android.app.Activity {
    public static void removeRewardMediaView(java.lang.String p0) { }
    public static <R> R getRewardMediaView(java.lang.String p0) { return null; }
}

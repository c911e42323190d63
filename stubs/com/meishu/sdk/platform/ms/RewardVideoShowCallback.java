// Stand-in for com.meishu.sdk.platform.ms.RewardVideoShowCallback of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.platform.ms;

public class RewardVideoShowCallback {
    public RewardVideoShowCallback(com.meishu.sdk.platform.ms.RewardVideoAdAdapter p0, android.app.Activity p1) { }
}

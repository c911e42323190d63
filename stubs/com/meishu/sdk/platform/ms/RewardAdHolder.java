// Stand-in for com.meishu.sdk.platform.ms.RewardAdHolder of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.platform.ms;

public class RewardAdHolder {
    public java.lang.Object loader;
    public java.lang.Object context;
    public java.lang.Object exposureListener;
    public java.lang.Object slot;
}

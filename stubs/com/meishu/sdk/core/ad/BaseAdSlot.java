// Stand-in for com.meishu.sdk.core.ad.BaseAdSlot of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.ad;

public class BaseAdSlot extends com.meishu.sdk.core.ad.AdSlot {
    public <R> R setClickActionType(int p0) { return null; }
    public <R> R setClickPower(int p0) { return null; }
    public <R> R setShakeResult(com.meishu.sdk.platform.ms.splash.ShakeResult p0) { return null; }
    public int displayMode;
    public java.lang.String[] getExposureUrls() { return new java.lang.String[0]; }
    public java.lang.String[] mediaUrls;
}

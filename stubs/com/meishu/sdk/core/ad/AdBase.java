// Stand-in for com.meishu.sdk.core.ad.AdBase of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.ad;

public class AdBase {
    public AdBase(java.lang.Object p0, java.lang.String p1) { }
    public com.meishu.sdk.core.ad.AdSlot getAdSlot() { return null; }
    public int getInteractionType() { return 0; }
    public void destroy() {}
    public com.meishu.sdk.core.utils.ResultBean getData() { return null; }
    public boolean isAdValid() { return false; }
    public void sendLossNotification(java.util.Map p0) {}
    public void sendWinNotification(java.util.Map p0) {}
    public void setInteractionListener(com.meishu.sdk.core.loader.InteractionListener p0) {}
    public void showAd(android.app.Activity p0) {}
}

// Stand-in for com.anythink.core.common.util.AdDisplayManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class AdDisplayManager {
    private static com.anythink.core.common.util.AdDisplayManager getInstanceInstance;
    public static synchronized com.anythink.core.common.util.AdDisplayManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.util.AdDisplayManager(); return getInstanceInstance; }
    public void onAdClicked(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0) { }
    public void onAdShown(com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter p0) { }
}

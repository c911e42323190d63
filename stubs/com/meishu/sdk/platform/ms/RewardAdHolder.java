// Stand-in for com.meishu.sdk.platform.ms.RewardAdHolder of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.platform.ms;

public class RewardAdHolder {
    /** The loader that asked for the ad, with its listener and tracking info. */
    public static class Loader {
        public com.meishu.sdk.core.loader.InteractionListener loadListener;
        public java.lang.Object trackInfo;
    }
    public Loader loader = new Loader();
    public android.content.Context context;
    public com.meishu.sdk.core.loader.InteractionListener exposureListener;
    public com.meishu.sdk.core.ad.BaseAdSlot slot;
}

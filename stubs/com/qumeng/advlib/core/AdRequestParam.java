// Stand-in for com.qumeng.advlib.core.AdRequestParam of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.core;

public class AdRequestParam {
    public interface ADInteractionListener {
        default void onADExposed() {}
        default void onAdClick() {}
        default void onAdFailed(java.lang.String p0) {}
        default void onAdClose(android.os.Bundle p0) {}
    }
    public interface ADLoadListener {
        default void onADLoaded(com.qumeng.advlib.core.IMultiAdObject p0) {}
        default void onAdFailed(java.lang.String p0) {}
    }
    public interface ADRewardVideoListener {
        default void onAdShow(android.os.Bundle p0) {}
        default void onAdClose(android.os.Bundle p0) {}
        default void onVideoComplete(android.os.Bundle p0) {}
        default void onReward(android.os.Bundle p0) {}
        default void onAdClick(android.os.Bundle p0) {}
        default void onSkippedVideo(android.os.Bundle p0) {}
        default void onVideoError(android.os.Bundle p0) {}
    }
    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();
        public Builder adslotID(java.lang.String p0) { param.adslotID = p0; return this; }
        public Builder adType(int p0) { param.adType = p0; return this; }
        public Builder extraBundle(android.os.Bundle p0) { param.extraBundle = p0; return this; }
        public Builder adLoadListener(ADLoadListener p0) { param.adLoadListener = p0; return this; }
        public AdRequestParam build() { return param; }
    }
    private java.lang.String adslotID;
    private int adType;
    private android.os.Bundle extraBundle;
    private ADLoadListener adLoadListener;
    public ADLoadListener getAdLoadListener() { return adLoadListener; }
}

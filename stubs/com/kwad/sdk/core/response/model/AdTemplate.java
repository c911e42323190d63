// Stand-in for com.kwad.sdk.core.response.model.AdTemplate of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class AdTemplate extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public int adStyle;
    public com.kwad.sdk.core.response.model.PhotoInfo photoInfo;
    public int mVideoPlayerStatus;
    public boolean mPvReported;
    public java.util.List adInfoList;
    public boolean mIsForceJumpLandingPage;
    public long showTime;
    public long addStartTime;
    public long showStartTime;
    public boolean mRewardVerifyCalled;
    public java.lang.Object converted;
    public boolean mAdWebVideoPageShowing;
    public boolean isWebViewDownload;
    public com.kwad.sdk.internal.api.SceneImpl mAdScene;
    public int splashAdLoadType;
    public com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo tkLiveShopItemInfo;
}

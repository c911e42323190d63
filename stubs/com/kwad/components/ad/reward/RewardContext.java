// Stand-in for com.kwad.components.ad.reward.RewardContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

public class RewardContext extends com.kwad.components.ad.reward.RewardPresenter {
    public com.kwad.sdk.api.KsAdVideoPlayConfig videoPlayConfig;
    public int ignoreMuteMode;
    public final com.kwad.components.ad.reward.RewardPlayModule playModule = new com.kwad.components.ad.reward.RewardPlayModule();
    public com.kwad.components.core.ad.click.ClickHelper clickHelper;
    public boolean isPaused() { return false; }
    public boolean isInterrupted() { return false; }
    public boolean soundLocked;
    public boolean adClosed;
    public com.kwad.components.ad.card.LandingPageCard landingPageCard;
    public com.kwad.components.ad.reward.presenter.CloseHandler closeHandler;
    public void finishPage() { }
    public com.kwad.sdk.core.response.model.AdTemplate adTemplate;
    public com.kwad.components.ad.card.WebCard webCard;
    public static boolean needsEndCard(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public int fraudStatus;
    public int fraudCode;
    public com.kwad.components.core.playable.PlayableController playableController;
    public com.kwad.components.offline.api.core.adlive.IAdLivePlayModule player;
    public void onCallClick(java.lang.String p0) { }
    public static boolean isDeepTaskTemplate(java.lang.Object p0) { return false; }
    public java.lang.Object landingPageVisible;
    public java.lang.Object rootContainer;
    public <R> R getPageData() { return null; }
    public void addPageListener(com.kwad.components.ad.reward.listener.RewardPageListener p0) { }
    public void removePageListener(com.kwad.components.ad.reward.listener.RewardPageListener p0) { }
    public static boolean shouldNotifyRewardVerify(java.lang.Object p0) { return false; }
    public java.lang.Object webCardData;
    public java.lang.Object webCardConfig;
    public void updatePlayDuration(long p0) { }
    public int playPosition;
    public boolean isPlayAgain;
    public java.lang.Object monitorData;
    public com.kwad.sdk.core.response.model.PhotoInfo.VideoInfo videoInfo;
    public java.util.List logParams;
    public boolean playEndLogged;
    public android.view.ViewGroup rootView;
    public com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl actionBarControl;
    public com.kwad.components.ad.reward.card.LiveEndCard liveEndCard;
    public android.content.Context context;
    public com.kwad.components.offline.api.core.adlive.IAdLiveOfflineView adLiveView;
    public java.lang.Object reportExtData;
    public java.lang.Object adListener;
    public void reportEvent(java.lang.String p0) { }
    public <R> R setVideoSound(boolean p0, boolean p1) { return null; }
    public boolean showSkipListeners;
}

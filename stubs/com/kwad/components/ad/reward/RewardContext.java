// Stand-in for com.kwad.components.ad.reward.RewardContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

/**
 * In this stub PlayController only records the sound flag, which setSoundEnabled sets, and
 * collects non-null media and sound listeners without calling them; sound-state listeners are
 * likewise only kept; click, page-listener, reporting and finishPage methods do nothing,
 * getPageData and setVideoSound return null, and isPaused, isInterrupted and the static checks
 * return false.
 */
public class RewardContext extends com.kwad.components.ad.reward.RewardPresenter {
    /** The reward video player: no video plays here, so progress stays 0; listeners are kept. */
    public static class PlayController {
        private final java.util.List<com.kwad.components.core.video.VideoPlayCallback> mediaListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
        private final java.util.List<com.kwad.sdk.utils.ObserverUtils.Listener> soundListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
        private boolean soundOn;
        public void setSoundState(boolean on, boolean byUser) { soundOn = on; }
        public boolean isSoundOn() { return soundOn; }
        public void addMediaListener(com.kwad.components.core.video.VideoPlayCallback listener) { if (listener != null) mediaListeners.add(listener); }
        public void removeMediaListener(com.kwad.components.core.video.VideoPlayCallback listener) { mediaListeners.remove(listener); }
        public void addSoundListener(com.kwad.sdk.utils.ObserverUtils.Listener listener) { if (listener != null) soundListeners.add(listener); }
        public void removeSoundListener(com.kwad.sdk.utils.ObserverUtils.Listener listener) { soundListeners.remove(listener); }
        public long getPlayProgress() { return 0L; }
    }
    public final PlayController playController = new PlayController();
    public com.kwad.components.core.interaction.click.ClickController clickController;
    public final java.util.List<com.kwad.components.ad.reward.listener.PageEventListener> pageEventListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<com.kwad.components.ad.reward.sound.SoundStateCallback> soundStateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public void setSoundEnabled(boolean on, boolean byUser) { playController.setSoundState(on, byUser); }
    public void addSoundStateListener(com.kwad.components.ad.reward.sound.SoundStateCallback listener) { if (listener != null) soundStateListeners.add(listener); }
    public void removeSoundStateListener(com.kwad.components.ad.reward.sound.SoundStateCallback listener) { soundStateListeners.remove(listener); }
    public void handleAdClick(int p0, android.content.Context p1, int p2, int p3, long p4, java.lang.Object p5) { }
    public com.kwad.sdk.api.KsAdVideoPlayConfig videoPlayConfig;
    public boolean ignoreMuteMode;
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
    public com.kwad.sdk.core.view.AdBaseFrameLayout rootContainer;
    public <R> R getPageData() { return null; }
    public void addPageListener(com.kwad.components.ad.reward.listener.RewardPageListener p0) { }
    public void removePageListener(com.kwad.components.ad.reward.listener.RewardPageListener p0) { }
    public static boolean shouldNotifyRewardVerify(java.lang.Object p0) { return false; }
    public java.lang.Object webCardData;
    public java.lang.Object webCardConfig;
    public void updatePlayDuration(long p0) { }
    public long playPosition;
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
    public org.json.JSONObject reportExtData;
    /** The app's listener of this ad. */
    public interface AdListener {
        void notifyAdClick();
    }
    public AdListener adListener;
    public void reportEvent(java.lang.String p0) { }
    public <R> R setVideoSound(boolean p0, boolean p1) { return null; }
    public final java.util.List<com.kwad.components.ad.reward.listener.ShowSkipListener> showSkipListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
}

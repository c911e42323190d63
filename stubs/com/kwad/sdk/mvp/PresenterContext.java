// Stand-in for com.kwad.sdk.mvp.PresenterContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.mvp;

public class PresenterContext {
    public com.kwad.sdk.core.response.model.AdTemplate adTemplate;
    /** The splash video: no ad video plays here, so it keeps its listeners and stays idle. */
    public static class AdController {
        public static class Player {
            public void pause() { }
        }
        public final Player player = new Player();
        public int pageType;
        public long loadStartTime;
        private final java.util.List<com.kwad.components.core.video.VideoPlayListener> playCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
        private final java.util.List<com.kwad.sdk.utils.audio.SoundStateListener> soundListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
        private boolean soundOn;
        public void setSoundOn(boolean on, boolean byUser) { soundOn = on; }
        public void addVideoPlayCallback(com.kwad.components.core.video.VideoPlayListener listener) { if (listener != null) playCallbacks.add(listener); }
        public void removeVideoPlayCallback(com.kwad.components.core.video.VideoPlayListener listener) { playCallbacks.remove(listener); }
        public void addSoundStateListener(com.kwad.sdk.utils.audio.SoundStateListener listener) { if (listener != null) soundListeners.add(listener); }
        public void removeSoundStateListener(com.kwad.sdk.utils.audio.SoundStateListener listener) { soundListeners.remove(listener); }
        public void onVideoEnd() { }
    }
    /** Keeps the presenters of the splash page. */
    public static class PresenterAssembler {
        private final java.util.List<java.lang.Object> presenters = new java.util.concurrent.CopyOnWriteArrayList<>();
        public void register(java.lang.Object presenter) { if (presenter != null) presenters.add(presenter); }
        public void unregister(java.lang.Object presenter) { presenters.remove(presenter); }
    }
    public AdController adController;
    public final PresenterAssembler presenterAssembler = new PresenterAssembler();
    private boolean playing;
    private int countdown;
    public void setPlaying(boolean playing) { this.playing = playing; }
    public void updateCountdown(int seconds) { this.countdown = seconds; }
    public void release() {}
    public void onJsCallback() { }
    public android.view.ViewGroup mRootContainer;
    public void finishSplash() { }
    public void onSkipClick() { }
    public void onPageShow() { }
    public void handleError(int p0, java.lang.Object p1) { }
}

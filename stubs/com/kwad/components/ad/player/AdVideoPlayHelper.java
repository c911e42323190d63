// Stand-in for com.kwad.components.ad.player.AdVideoPlayHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.player;

/**
 * PlayerController here only stores its prepared listener and play record and collects non-null
 * play-state listeners, cleared by release; the constructor keeps the template, ignores the given
 * view and never sets videoView.
 */
public class AdVideoPlayHelper {
    /** Drives the ad's video player: no ad video is played here, so it keeps its settings and stays idle. */
    public static class PlayerController {
        private final java.util.List<com.kwad.components.core.video.VideoPlayStateAdapter> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
        private com.kwad.sdk.core.video.player.IMediaPlayer.OnPreparedListener preparedListener;
        private com.kwad.sdk.contentalliance.video.player.VideoPlayRecord playRecord;
        public void init(com.kwad.sdk.contentalliance.video.player.VideoPlayerParams params, boolean p1, boolean p2, com.kwad.sdk.core.video.videoview.VideoPlayerView view) { }
        public void prepare() { }
        public void start() { }
        public void pause() { }
        public void resume() { }
        public void release() { listeners.clear(); }
        public void setVolume(float left, float right) { }
        public void setVideoPlayRecord(com.kwad.sdk.contentalliance.video.player.VideoPlayRecord record) { playRecord = record; }
        public void setOnPreparedListener(com.kwad.sdk.core.video.player.IMediaPlayer.OnPreparedListener listener) { preparedListener = listener; }
        public com.kwad.sdk.core.video.player.IMediaPlayer getMediaPlayer() { return null; }
        void addPlayStateListener(com.kwad.components.core.video.VideoPlayStateAdapter listener) { if (listener != null) listeners.add(listener); }
    }
    protected com.kwad.sdk.core.response.model.AdTemplate adTemplate;
    protected com.kwad.sdk.core.video.videoview.VideoPlayerView videoView;
    protected final PlayerController playerController = new PlayerController();
    public AdVideoPlayHelper(com.kwad.sdk.core.response.model.AdTemplate p0, com.kwad.components.core.video.DetailVideoView p1) { adTemplate = p0; }
    public void release() { playerController.release(); }
    public void addPlayStateListener(com.kwad.components.core.video.VideoPlayStateAdapter listener) { playerController.addPlayStateListener(listener); }
    public void resume() {}
}

// Stand-in for com.kwad.sdk.contentalliance.video.player.VideoPlayerConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.contentalliance.video.player;

public class VideoPlayerConfig {
    public static class Builder {
        public Builder(com.kwad.sdk.core.response.model.AdTemplate p0) { }
        public <R> R setVideoUrl(java.lang.String p0) { return null; }
        public <R> R setVideoPlayerStatus(int p0) { return null; }
        public com.kwad.sdk.contentalliance.video.player.VideoPlayerConfig build() { return null; }
        public <R> R setManifest(java.lang.Object p0) { return null; }
        public <R> R setPlayReportInfo(com.kwad.sdk.contentalliance.video.player.PlayReportInfo p0) { return null; }
    }
}

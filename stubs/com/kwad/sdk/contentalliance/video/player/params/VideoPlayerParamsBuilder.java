// Stand-in for com.kwad.sdk.contentalliance.video.player.params.VideoPlayerParamsBuilder of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.contentalliance.video.player.params;

public class VideoPlayerParamsBuilder {
    public com.kwad.sdk.contentalliance.video.player.VideoPlayerParams build() { return null; }
    public VideoPlayerParamsBuilder(java.lang.Object p0) { }
    public <R> R setVideoUrl(java.lang.Object p0) { return null; }
    public <R> R setVideoPlayRecord(com.kwad.sdk.contentalliance.video.player.VideoPlayRecord p0) { return null; }
    public VideoPlayerParamsBuilder setManifest(java.lang.Object p0) { return this; }
    public VideoPlayerParamsBuilder setVideoPlayerStatus(int p0) { return this; }
}

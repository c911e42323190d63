// Stand-in for com.kwad.components.core.video.ExternalMediaPlayer of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video;

public class ExternalMediaPlayer implements com.kwad.sdk.core.video.player.IMediaPlayer {
    public ExternalMediaPlayer(com.kwad.sdk.contentalliance.video.player.VideoPlayerConfig p0, com.kwad.sdk.core.response.model.AdTemplate p1) { }
    public static boolean isAvailable() { return false; }
}

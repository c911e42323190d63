// Stand-in for com.kwad.sdk.contentalliance.video.player.VideoPlayRecord of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.contentalliance.video.player;

public class VideoPlayRecord {
    public VideoPlayRecord() { }
    public static com.kwad.sdk.contentalliance.video.player.VideoPlayRecord create(java.lang.Object p0) { return new com.kwad.sdk.contentalliance.video.player.VideoPlayRecord(); }
    public VideoPlayRecord(java.lang.Object p0, long p1) { }
}
